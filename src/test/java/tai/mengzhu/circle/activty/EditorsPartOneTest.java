/*
 * Runs PsActivity's first six tools and its save screen under Robolectric. startPs opens
 * PsActivity on a fresh 200x100 PNG, red on the left and blue on the right, and waits until view J
 * shows a bitmap. open taps the qib_item child at the tool's position in T0 and starts the editor
 * PsActivity asked for. leave presses a top-bar button, forwards the editor's result to PsActivity
 * by hand and returns what J shows, so each assertion runs on the picture after the full round
 * trip.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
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
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mnvc.sdfgh.R;
import com.zero.magicshow.common.config.Constants;
import com.zero.magicshow.core.filter.utils.MagicFilterType;
import com.zero.magicshow.stickers.StickerView;
import com.zero.magicshow.stickers.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import tai.mengzhu.circle.Jobs;
import tai.mengzhu.circle.entity.StickerModel;
import tai.mengzhu.circle.util.EditorBridge;

/** PsActivity's tools 0-5 and its save screen, each opened from PsActivity on a 200x100 red|blue picture. */
@RunWith(RobolectricTestRunner.class)
public class EditorsPartOneTest {

    private PsActivity ps;

    private void startPs() {
        ps = Jobs.start(PsActivity.class, new Intent().putExtra("Picture", Jobs.pictureFile(200, 100).getPath()));
        // The picture reaches J only after work delivered through the main looper, so the test
        // polls for up to ten seconds.
        Jobs.idleUntil(() -> shown(ps, R.id.J) != null);
    }

    private Activity open(int tool) {
        startPs();
        Jobs.tapItem(ps.findViewById(R.id.T0), tool, R.id.qib_item);
        return Jobs.startNext(ps);
    }

    private static Bitmap shown(Activity activity, int id) {
        Drawable d = ((ImageView) activity.findViewById(id)).getDrawable();
        // Returns null while nothing is set; a drawable that is not a BitmapDrawable would fail
        // the cast.
        return d == null ? null : ((BitmapDrawable) d).getBitmap();
    }

    /** Taps the top-bar button, hands the editor's result back to PsActivity and returns what it shows. */
    private Bitmap leave(Activity editor, int button) {
        editor.findViewById(button).performClick();
        Jobs.idle();
        assertTrue(editor.isFinishing());
        // Results are not routed between activities here, so the editor's starting intent is used
        // to deliver its result code and data to PsActivity.
        shadowOf(ps).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        Jobs.idle();
        return shown(ps, R.id.J);
    }

    private Bitmap apply(Activity editor) {
        return leave(editor, R.id.top_bar_right_image);
    }

    private static void tapWord(Activity editor, int row, int index) {
        ((ViewGroup) editor.findViewById(row)).getChildAt(index).performClick();
    }

    /**
     * The sampled pixel, x = (int)(0.45 * 199) = 89, lies in the red half, so any colour other
     * than pure red or blue means something was drawn over it.
     */
    private static boolean changedMiddle(Bitmap result) {
        int c = Jobs.pixel(result, 0.45f, 0.5f);
        return c != Color.RED && c != Color.BLUE;
    }

    @Test
    public void cropOneToOneKeepsCentredSquare() {
        Activity crop = open(0);
        // Child 1 of the ratio row picks 1:1. The centred 100x100 square of the 200x100 picture
        // runs from x 50 to 149, so x 9 and x 89 of the result map to 59 (red) and 139 (blue).
        tapWord(crop, R.id.ll_ratio, 1);
        assertEquals(100, shown(crop, R.id.image).getWidth());
        Bitmap result = apply(crop);
        assertEquals(100, result.getWidth());
        assertEquals(100, result.getHeight());
        assertEquals(Color.RED, Jobs.pixel(result, 0.1f, 0.5f));
        assertEquals(Color.BLUE, Jobs.pixel(result, 0.9f, 0.5f));
    }

    @Test
    public void rotateAddsUpFlipThenRightTurn() {
        Activity rotate = open(1);
        // Two taps, so the result checks that both steps apply: the sides swap to 100x200, and the
        // colours end with blue above red.
        tapWord(rotate, R.id.ll_rotate, 2);
        tapWord(rotate, R.id.ll_rotate, 1);
        Bitmap result = apply(rotate);
        assertEquals(100, result.getWidth());
        assertEquals(200, result.getHeight());
        assertEquals(Color.BLUE, Jobs.pixel(result, 0.5f, 0.1f));
        assertEquals(Color.RED, Jobs.pixel(result, 0.5f, 0.9f));
    }

    @Test
    public void filterGrayscaleGivesGreyPicture() {
        Activity filter = open(2);
        // GRAYSCALE's position is looked up in FILTER_TYPES rather than fixed.
        Jobs.tapItem(filter.findViewById(R.id.rv_filter), Arrays.asList(Constants.FILTER_TYPES).indexOf(MagicFilterType.GRAYSCALE), 0);
        int c = Jobs.pixel(apply(filter), 0.1f, 0.5f);
        // Equal red, green and blue channels mean a grey pixel.
        assertEquals(Color.red(c), Color.green(c));
        assertEquals(Color.green(c), Color.blue(c));
    }

    @Test
    public void lightIsMergedOverPicture() {
        Activity light = open(3);
        Jobs.tapItem(light.findViewById(R.id.rv_light), 0, 0);
        assertTrue(changedMiddle(apply(light)));
    }

    @Test
    public void txtRefusesEmptyTextThenMergesStyledText() {
        Activity txt = open(4);
        StickerView stickers = txt.findViewById(R.id.sticker_view);
        txt.findViewById(R.id.tv_add).performClick();
        // Adding with no text leaves the sticker view empty and shows a dialog instead.
        assertTrue(stickers.isEmpty());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((EditText) txt.findViewById(R.id.et_txt)).setText("文字文字");
        txt.findViewById(R.id.tv_add).performClick();
        // Colour position 2 must set the current text sticker's colour to black.
        Jobs.tapItem(txt.findViewById(R.id.rv_color), 2, 0);
        assertEquals(Color.BLACK, ((TextSticker) stickers.getCurrentSticker()).getTextColor());
        assertTrue(changedMiddle(apply(txt)));
    }

    @Test
    public void stickerTypeSwitchesGridAndStickerIsMerged() {
        Activity sticker = open(5);
        RecyclerView grid = sticker.findViewById(R.id.rv_sticker);
        // Type row 1 must fill the grid with the second sticker set: as many items as
        // getStickerModel2() returns.
        Jobs.tapItem(sticker.findViewById(R.id.rv_type), 1, 0);
        assertEquals(StickerModel.getStickerModel2().size(), grid.getAdapter().getItemCount());
        Jobs.tapItem(grid, 0, 0);
        assertTrue(changedMiddle(apply(sticker)));
    }

    @Test
    public void cancelLeavesNoResult() {
        Activity rotate = open(1);
        // assertSame proves that cancel leaves J's bitmap object untouched, not just an equal
        // picture.
        Bitmap before = shown(ps, R.id.J);
        tapWord(rotate, R.id.ll_rotate, 1);
        assertSame(before, leave(rotate, R.id.top_bar_left_image));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(rotate).getResultCode());
    }

    @Test
    public void cropStartedWithPathHandsResultToSaveScreen() {
        // Started from a plain host with a file path, crop skips the result route. It opens
        // PsSaveActivity and hands the cropped picture over through EditorBridge.saveBitmap.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PsCropActivity.Companion.start(host, Jobs.pictureFile(200, 100).getPath());
        Activity crop = Jobs.startNext(host);
        tapWord(crop, R.id.ll_ratio, 1);
        crop.findViewById(R.id.top_bar_right_image).performClick();
        assertTrue(Jobs.startNext(crop) instanceof PsSaveActivity);
        assertEquals(100, EditorBridge.saveBitmap.getWidth());
        assertEquals(100, EditorBridge.saveBitmap.getHeight());
    }

    @Test
    public void saveScreenSavesToAlbumOrGoesBack() throws Exception {
        startPs();
        // PsActivity's own top-bar button opens the save screen on the unedited picture.
        ps.findViewById(R.id.top_bar_right_image).performClick();
        Activity save = Jobs.startNext(ps);
        save.findViewById(R.id.top_bar_right_image).performClick();
        // Saving completes only as the looper is idled, so the test waits for the screen to close.
        Jobs.idleUntil(save::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
        // Exactly one file must be in the public Pictures folder, and at 200 wide it is the
        // unedited picture.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        try (FileInputStream in = new FileInputStream(saved[0])) {
            assertEquals(200, BitmapFactory.decodeStream(in).getWidth());
        }
        // An OK result from the save screen makes PsActivity finish too.
        shadowOf(ps).receiveResult(save.getIntent(), Activity.RESULT_OK, null);
        assertTrue(ps.isFinishing());

        // Started with no extras, the save screen still goes back with RESULT_CANCELED.
        Activity back = Jobs.start(PsSaveActivity.class, new Intent());
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
    }
}
