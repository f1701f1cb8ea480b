/*
 * Drives PictureEditActivity's tools on a 200x100 picture, red on the left half and blue on the
 * right, and checks what each tool shows, applies and saves. open starts the activity, optionally
 * straight into a tool by TYPE, and waits for the MagicImageView to hold a bitmap; tab taps a tool
 * in the bottom list. Most edits are confirmed through a dialog that appears when another tool is
 * tapped, and press finds that dialog's button by its text. The private mPictureRecord list serves
 * as the history: one applied edit leaves two entries, the original first.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mnvc.sdfgh.R;
import com.zero.magicshow.common.config.Constants;
import com.zero.magicshow.core.filter.utils.MagicFilterType;
import com.zero.magicshow.core.widget.MagicImageView;
import com.zero.magicshow.core.widget.TwoLineSeekBar;
import com.zero.magicshow.stickers.StickerView;
import com.zero.magicshow.stickers.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import tai.mengzhu.circle.Jobs;
import tai.mengzhu.circle.adapter.TypefaceAdapter;
import tai.mengzhu.circle.util.EditorBridge;

@RunWith(RobolectricTestRunner.class)
public class PictureEditActivityTest {

    /**
     * The colour at position 5 of both the graffiti and the text colour lists, as those tests
     * expect.
     */
    private static final int GREEN = 0xFF4CAF50;
    private PictureEditActivity a;

    private void open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureEditActivity.class)
                .putExtra("PICTURE", Jobs.pictureFile(200, 100).getPath());
        // A negative type leaves the TYPE extra out; in the tests below, 4 opens the adjust panel
        // directly and 6 opens the text panel.
        if (type >= 0) {
            intent.putExtra("TYPE", type);
        }
        a = Jobs.start(PictureEditActivity.class, intent);
        Jobs.idleUntil(() -> shown() != null);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T v(int id) {
        return (T) a.findViewById(id);
    }

    private Bitmap shown() {
        return ((MagicImageView) v(R.id.magic_image)).getBitmap();
    }

    private static Bitmap bitmap(Drawable d) {
        return ((BitmapDrawable) d).getBitmap();
    }

    private Bitmap displayed(int id) {
        return bitmap(((ImageView) v(id)).getDrawable());
    }

    @SuppressWarnings("unchecked")
    private List<Bitmap> history() throws Exception {
        // Returns the list the field holds at the time of the call, so edits made later show up
        // through the same reference.
        Field f = PictureEditActivity.class.getDeclaredField("mPictureRecord");
        f.setAccessible(true);
        return (List<Bitmap>) f.get(a);
    }

    private void tab(int i) {
        Jobs.tapItem(v(R.id.recycler_picture_edit), i, R.id.qib_item);
    }

    /**
     * Depth-first: the root itself is collected first when it matches, then each child subtree in
     * child order.
     */
    private static List<View> all(View v, Predicate<View> p) {
        List<View> out = new ArrayList<>();
        if (p.test(v)) {
            out.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(all(((ViewGroup) v).getChildAt(i), p));
        }
        return out;
    }

    private static List<View> inDialog(Predicate<View> p) {
        // Searches only the latest dialog, so a press must come right after the dialog it targets,
        // with no other dialog shown in between.
        return all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), p);
    }

    /** Presses the latest dialog's action with this text; applying a filter or adjustment waits 1 s. */
    private static void press(String text) {
        inDialog(x -> x instanceof TextView && text.contentEquals(((TextView) x).getText())).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void pick(int color) {
        // Answers the latest picker start with a solid-colour 60x60 picture file, so the click
        // that opened the picker must come just before.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        File file = Jobs.pictureFile(Jobs.picture(60, 60, color, color));
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Grants storage and presses the top bar's save button (the right one of two with the same id). */
    private void save() {
        shadowOf(a.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        Collections.max(all(v(R.id.topbar), x -> x.getId() == R.id.topbar_right_btn),
                Comparator.comparingInt(View::getLeft)).performClick();
    }

    @Test
    public void filterAppliesThenUndoRedoAndHoldToCompare() throws Exception {
        open(-1);
        tab(0);
        assertEquals(View.VISIBLE, v(R.id.cl_filter).getVisibility());
        // The filter list is tapped at the type's index in FILTER_TYPES minus one, so list
        // position and array index differ by one.
        int invert = Arrays.asList(Constants.FILTER_TYPES).indexOf(MagicFilterType.INVERT) - 1;
        Jobs.tapItem(v(R.id.recycler_picture_filter), invert, 0);
        // Tapping another tool while a chosen filter is still unconfirmed raises the dialog whose
        // 应用 applies that filter.
        tab(1);
        press("应用");
        assertEquals(2, history().size());
        // Inverting red (255,0,0) gives (0,255,255), which is cyan, and inverting blue gives
        // yellow.
        assertEquals(Color.CYAN, Jobs.pixel(shown(), 0.25f, 0.5f));
        assertEquals(Color.YELLOW, Jobs.pixel(shown(), 0.75f, 0.5f));

        // The view with id qib_redo steps back and the one with id qib_undo steps forward, as the
        // checks below show.
        View undo = v(R.id.qib_redo), redo = v(R.id.qib_undo);
        assertTrue(undo.isEnabled() && !redo.isEnabled());
        undo.performClick();
        // Undo and redo are read from the view's drawable. At either end of the two-entry history,
        // each enables only the other button.
        assertEquals(Color.RED, Jobs.pixel(displayed(R.id.magic_image), 0.25f, 0.5f));
        assertTrue(!undo.isEnabled() && redo.isEnabled());
        redo.performClick();
        assertEquals(Color.CYAN, Jobs.pixel(displayed(R.id.magic_image), 0.25f, 0.5f));
        assertTrue(undo.isEnabled() && !redo.isEnabled());

        View compare = v(R.id.qib_contrast);
        // Pressing compare shows the iv_image overlay, and lifting the finger hides it again.
        touch(compare, MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(View.VISIBLE, v(R.id.iv_image).getVisibility());
        touch(compare, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(View.GONE, v(R.id.iv_image).getVisibility());
    }

    @Test
    public void filterConfirmedFromAdjustTabKeepsFilterAndAdjustBars() throws Exception {
        open(-1);
        tab(0);
        int gray = Arrays.asList(Constants.FILTER_TYPES).indexOf(MagicFilterType.GRAYSCALE) - 1;
        Jobs.tapItem(v(R.id.recycler_picture_filter), gray, 0);
        // Tapping adjust confirms the pending gray filter and still opens the adjust bar, which
        // then changes the shown picture.
        tab(4);
        press("应用");
        // The new history entry must be a gray that is not red: all three channels equal.
        int c = Jobs.pixel(history().get(1), 0.25f, 0.5f);
        assertTrue(c != Color.RED && Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c));
        ((TwoLineSeekBar) v(R.id.two_line_seek_bar)).setValue(60);
        assertNotEquals(c, Jobs.pixel(displayed(R.id.magic_image), 0.25f, 0.5f));
    }

    @Test
    public void graffitiStrokeInCheckedColourIsMerged() throws Exception {
        open(-1);
        tab(1);
        View g = v(R.id.graffiti_view);
        assertEquals(View.VISIBLE, g.getVisibility());
        Jobs.tapItem(v(R.id.recycler_graffiti_color), 5, 0);
        float w = g.getWidth(), y = g.getHeight() / 2f;
        touch(g, MotionEvent.ACTION_DOWN, 2, y);
        // Moves to the middle and near the right edge, repeating the last point. The line then
        // spans almost the full width at mid-height.
        for (float x : new float[]{w / 2, w - 2, w - 2}) {
            touch(g, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(g, MotionEvent.ACTION_UP, w - 2, y);
        tab(2);
        press("应用");
        assertEquals(2, history().size());
        assertEquals(GREEN, Jobs.pixel(shown(), 0.25f, 0.5f));
        assertEquals(GREEN, Jobs.pixel(shown(), 0.75f, 0.5f));
        // At 0.1 of the height the stroke did not reach, so the picture stays red there.
        assertEquals(Color.RED, Jobs.pixel(shown(), 0.25f, 0.1f));
        assertEquals(View.GONE, g.getVisibility());
    }

    @Test
    public void stickersFromSixGroupsAndAlbumAreMerged() throws Exception {
        open(-1);
        tab(2);
        assertEquals(View.INVISIBLE, v(R.id.recycler_picture_edit).getVisibility());
        RecyclerView list = v(R.id.recycler_sticker);
        int[] groups = {R.id.qib_sticker2, R.id.qib_sticker3, R.id.qib_sticker4, R.id.qib_sticker5, R.id.qib_sticker6};
        // Item counts after each group button; the first group shows 18 before any button is
        // pressed.
        int[] sizes = {13, 14, 18, 19, 20};
        assertEquals(18, list.getAdapter().getItemCount());
        for (int i = 0; i < groups.length; i++) {
            v(groups[i]).performClick();
            assertEquals(sizes[i], list.getAdapter().getItemCount());
        }
        Jobs.tapItem(list, 3, 0);
        StickerView stickers = v(R.id.sticker_view);
        // 85 equals 82, the items of the first five groups (18+13+14+18+19), plus position 3. That
        // matches one flat list of all groups in order.
        Bitmap big = BitmapFactory.decodeResource(a.getResources(), EditorBridge.getStickerBigList().get(85));
        // createBitmap renders the sticker layer, and its centre must match the centre of the big
        // sticker.
        assertEquals(Jobs.pixel(big, 0.5f, 0.5f), Jobs.pixel(stickers.createBitmap(), 0.5f, 0.5f));

        Object first = stickers.getCurrentSticker();
        v(R.id.qib_sticker_album).performClick();
        pick(Color.GREEN);
        // Waits until the picked picture replaces the current sticker.
        Jobs.idleUntil(() -> stickers.getCurrentSticker() != first);
        // Back closes the sticker panel without applying; the stickers stay on the view until 应用
        // is pressed below.
        a.onBackPressed();
        assertEquals(View.GONE, v(R.id.cl_sticker).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.recycler_picture_edit).getVisibility());
        tab(0);
        press("应用");
        assertEquals(2, history().size());
        // The album sticker covers the centre, so that pixel is green, and applying empties the
        // sticker view.
        assertEquals(Color.GREEN, Jobs.pixel(shown(), 0.5f, 0.5f));
        assertTrue(stickers.isEmpty());
    }

    @Test
    public void specialEffectsFromBothSetsHideAndMerge() throws Exception {
        open(-1);
        tab(3);
        RecyclerView list = v(R.id.recycler_special_effects);
        ImageView effect = v(R.id.special_effects_view);
        CheckBox none = v(R.id.cb_special_effects);
        int[] groups = {R.id.rb_special_effects2, R.id.rb_special_effects3, R.id.rb_special_effects4,
                R.id.rb_special_effects1, R.id.rb_special_effects5};
        // Item counts for groups 2, 3, 4, 1 and 5, in the order they are clicked.
        int[] sizes = {15, 15, 14, 16, 14};
        for (int i = 0; i < groups.length; i++) {
            v(groups[i]).performClick();
            assertEquals(sizes[i], list.getAdapter().getItemCount());
        }
        Jobs.tapItem(list, 3, 0);
        assertFalse(none.isChecked());
        assertEquals(View.VISIBLE, effect.getVisibility());
        // 47 matches 15+15+14, the items of groups 2 to 4, plus position 3 in group 5. assertSame
        // needs the view to show the very bitmap getDrawable returns for that resource.
        assertSame(bitmap(a.getDrawable(EditorBridge.getSpecialEffectsBigList2().get(47))), bitmap(effect.getDrawable()));
        // The none checkbox toggles the effect layer off and on without losing the chosen effect.
        none.performClick();
        assertEquals(View.GONE, effect.getVisibility());
        none.performClick();
        assertEquals(View.VISIBLE, effect.getVisibility());
        tab(0);
        press("应用");
        assertEquals(2, history().size());
        assertNotEquals(Color.RED, Jobs.pixel(shown(), 0.4f, 0.5f));
        assertEquals(View.GONE, effect.getVisibility());
    }

    @Test
    public void adjustSixKindsChangePictureAndApply() throws Exception {
        open(-1);
        tab(4);
        TwoLineSeekBar bar = v(R.id.two_line_seek_bar);
        int[] kinds = {R.id.rb_adjust_brightness, R.id.rb_adjust_contrast, R.id.rb_adjust_exposure,
                R.id.rb_adjust_hue, R.id.rb_adjust_saturation, R.id.rb_adjust_sharpening};
        // Each kind gets a value that must change the sample pixel, and tv_adjust echoes that
        // value as text.
        int[] values = {-50, -70, -50, 90, -60, -100};
        for (int i = 0; i < kinds.length; i++) {
            v(kinds[i]).performClick();
            int before = Jobs.pixel(displayed(R.id.magic_image), 0.25f, 0.5f);
            bar.setValue(values[i]);
            assertEquals(String.valueOf(values[i]), ((TextView) v(R.id.tv_adjust)).getText().toString());
            assertNotEquals("kind " + i, before, Jobs.pixel(displayed(R.id.magic_image), 0.25f, 0.5f));
        }
        Bitmap adjusted = displayed(R.id.magic_image);
        // Back closes the adjust panel with the adjusted preview still shown; 应用 then stores that
        // preview, which sameAs matches.
        a.onBackPressed();
        tab(0);
        press("应用");
        assertEquals(2, history().size());
        assertTrue(shown().sameAs(adjusted));
    }

    @Test
    public void saveWithAdjustmentDiscardedSavesOnce() throws Exception {
        open(4);
        ((TwoLineSeekBar) v(R.id.two_line_seek_bar)).setValue(60);
        save();
        press("取消");
        Jobs.idleUntil(a::isFinishing);
        // The sleep and extra idle give work from other threads time to post a second toast, which
        // would fail the count of one.
        Thread.sleep(500);
        Jobs.idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void frameFromListOrAlbumThenSaveWritesFramedPicture() throws Exception {
        open(-1);
        tab(5);
        assertEquals(View.VISIBLE, v(R.id.fl_frame_container).getVisibility());
        // Compare is off while the frame panel is open and comes back once the frame is confirmed.
        assertFalse(v(R.id.qib_contrast).isEnabled());
        ImageView frame = v(R.id.iv_frame);
        List<Integer> frames = EditorBridge.getFrameBigList();
        // The panel starts on frames.get(1), the same bitmap getDrawable returns for that
        // resource.
        assertSame(bitmap(a.getDrawable(frames.get(1))), bitmap(frame.getDrawable()));
        RecyclerView list = v(R.id.recycler_frame);
        // Position 0 starts the picture picker; the picked green file becomes the frame once it is
        // loaded.
        Jobs.tapItem(list, 0, 0);
        pick(Color.GREEN);
        Jobs.idleUntil(() -> frame.getDrawable() instanceof BitmapDrawable
                && Jobs.pixel(bitmap(frame.getDrawable()), 0.5f, 0.5f) == Color.GREEN);
        Jobs.tapItem(list, 3, 0);
        Bitmap chosen = bitmap(a.getDrawable(frames.get(3)));
        assertSame(chosen, bitmap(frame.getDrawable()));
        v(R.id.qib_frame_ok).performClick();
        Jobs.idle();
        Bitmap framed = shown();
        assertEquals(2, history().size());
        // Framing grows the 200x100 picture by at least 20 in each dimension. Column 0 takes the
        // frame's own left-edge colour, while 0.3 of the width still shows the red picture.
        assertTrue(framed.getWidth() >= 220 && framed.getHeight() >= 120);
        assertEquals(Jobs.pixel(chosen, 0, 0.5f), Jobs.pixel(framed, 0, 0.5f));
        assertEquals(Color.RED, Jobs.pixel(framed, 0.3f, 0.5f));
        assertEquals(View.GONE, v(R.id.cl_frame).getVisibility());
        assertTrue(v(R.id.qib_contrast).isEnabled());

        save();
        Jobs.idleUntil(a::isFinishing);
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(framed.getWidth(), picture.getWidth());
        assertEquals(framed.getHeight(), picture.getHeight());
    }

    @Test
    public void textNeedsWordsThenStickerWithFontColourAlphaIsMerged() throws Exception {
        open(6);
        assertEquals(View.VISIBLE, v(R.id.cl_txt).getVisibility());
        StickerView stickers = v(R.id.sticker_view);
        v(R.id.qib_txt_ok).performClick();
        // OK with no text shows a prompt asking for text and adds no sticker.
        assertEquals(1, inDialog(x -> x instanceof TextView && "请输入文字".contentEquals(((TextView) x).getText())).size());
        assertTrue(stickers.isEmpty());

        TextView content = v(R.id.tv_content);
        content.performClick();
        ((EditText) inDialog(x -> x instanceof EditText).get(0)).setText("Hi");
        press("确定");
        assertEquals("Hi", content.getText().toString());
        RecyclerView fonts = v(R.id.recycler_txt_typeface);
        // The font list fills later, so the wait is for its three entries.
        Jobs.idleUntil(() -> fonts.getAdapter().getItemCount() == 3);
        Jobs.tapItem(fonts, 2, 0);
        Jobs.tapItem(v(R.id.recycler_txt_color), 5, 0);
        ((SeekBar) v(R.id.sb_txt_alpha)).setProgress(55);
        v(R.id.qib_txt_ok).performClick();
        TextSticker text = (TextSticker) stickers.getCurrentSticker();
        assertEquals("Hi", text.getText());
        assertEquals(GREEN, text.getTextColor());
        assertEquals(200, text.getAlpha());
        // The sticker must hold the very Typeface the adapter gives for position 2.
        assertSame(((TypefaceAdapter) fonts.getAdapter()).getItem(2), text.getTypeface());
        assertEquals(View.GONE, v(R.id.cl_txt).getVisibility());

        tab(0);
        press("应用");
        assertEquals(2, history().size());
        Bitmap merged = shown();
        int changed = 0;
        // Counts the mid-row pixels that are neither red nor blue; more than 5 shows the text was
        // drawn into the picture.
        for (int x = 0; x < merged.getWidth(); x++) {
            int c = merged.getPixel(x, merged.getHeight() / 2);
            changed += c != Color.RED && c != Color.BLUE ? 1 : 0;
        }
        assertTrue(changed > 5);
    }

    @Test
    public void backClosesPanelThenAsksBeforeLeaving() {
        open(-1);
        tab(0);
        // The first back only closes the open filter panel. The second asks before leaving, and 确定
        // finishes the activity.
        a.onBackPressed();
        assertEquals(View.GONE, v(R.id.cl_filter).getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertEquals(1, inDialog(x -> x instanceof TextView && "确定退出图片编辑？".contentEquals(((TextView) x).getText())).size());
        press("确定");
        assertTrue(a.isFinishing());
    }
}
