/*
 * Drives PsActivity's tools 6 to 10 and the third main tab under Robolectric. One PsActivity per
 * test is started on first use and kept. open taps a tool and returns the editor that tap started.
 * apply closes that editor, hands its result back by hand and reads the bitmap PsActivity then
 * shows, so a second open edits the first one's result.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.mnvc.sdfgh.R;
import com.zero.magicshow.core.widget.TwoLineSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;

import tai.mengzhu.circle.Jobs;
import tai.mengzhu.circle.adapter.GraffitiColorAdapter;

/** PsActivity's tools 6-10 on a 200x100 red|blue picture, and Tab3's entries. */
@RunWith(RobolectricTestRunner.class)
public class EditorsPartTwoTest {

    /**
     * Null until the first open in a test; later opens reuse it, so its shown picture carries
     * every edit applied so far.
     */
    private PsActivity ps;

    /**
     * Starts PsActivity only once and waits until its image holds a bitmap. It then taps the
     * qib_item child of the tool list's entry at this position and returns the activity that tap
     * started.
     */
    private Activity open(int tool) {
        if (ps == null) {
            ps = Jobs.start(PsActivity.class, new Intent().putExtra("Picture", Jobs.pictureFile(200, 100).getPath()));
            Jobs.idleUntil(() -> shown() != null);
        }
        Jobs.tapItem(ps.findViewById(R.id.T0), tool, R.id.qib_item);
        return Jobs.startNext(ps);
    }

    /**
     * Null while J has no drawable; any drawable it does hold must be a BitmapDrawable.
     */
    private Bitmap shown() {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) ps.findViewById(R.id.J)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    /** Taps 应用, hands the editor's result to PsActivity and returns what PsActivity shows. */
    private Bitmap apply(Activity editor) {
        editor.findViewById(R.id.top_bar_right_image).performClick();
        Jobs.idle();
        assertTrue(editor.isFinishing());
        // The editor's result code and intent are delivered to PsActivity by hand, with the
        // editor's own start intent as the request.
        shadowOf(ps).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        Jobs.idle();
        return shown();
    }

    /** A finger stroke across the view at the given fraction of its height. */
    private static void stroke(View view, float fy) {
        float y = fy * view.getHeight();
        long t = SystemClock.uptimeMillis();
        // Sends eleven events one millisecond apart: DOWN at x=0, MOVEs every tenth of the width,
        // UP at the right edge. On a 200-wide view x runs 0, 20, ..., 200 at one height.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, view.getWidth() * i / 10f, y, 0));
        }
        Jobs.idle();
    }

    @Test
    public void mosaicStrokeMakesBlocksUniform() {
        Activity editor = open(6);
        stroke(editor.findViewById(R.id.mosaic_view), 0.5f);
        Bitmap result = apply(editor);
        // Columns 99 and 100 straddle the red|blue boundary. They only match, and differ from pure
        // red, when one mosaic block covers both; the top-left pixel lies above the stroke and
        // stays red.
        assertEquals(result.getPixel(99, 50), result.getPixel(100, 50));
        assertNotEquals(Color.RED, result.getPixel(99, 50));
        assertEquals(Color.RED, result.getPixel(0, 0));
    }

    @Test
    public void graffitiDrawsInCheckedColourAndErases() {
        Activity editor = open(7);
        View view = editor.findViewById(R.id.graffiti_view);
        stroke(view, 0.3f);
        stroke(view, 0.7f);
        editor.findViewById(R.id.tv_eraser).performClick();
        // The same stroke with the eraser chosen removes the 0.7 line, leaving the blue
        // underneath.
        stroke(view, 0.7f);
        int checked = ((GraffitiColorAdapter) ((RecyclerView) editor.findViewById(R.id.recycler_color)).getAdapter()).getBaseCheckData();
        Bitmap result = apply(editor);
        assertEquals(checked, Jobs.pixel(result, 0.75f, 0.3f));
        assertEquals(Color.BLUE, Jobs.pixel(result, 0.75f, 0.7f));
    }

    @Test
    public void adjustBrightnessUpLightens() {
        Activity editor = open(8);
        ((TwoLineSeekBar) editor.findViewById(R.id.two_line_seek_bar)).setValue(60);
        Bitmap result = apply(editor);
        // The red half starts with no green and the blue half with no red, so values above 50 show
        // each half lightened.
        assertTrue(Color.green(Jobs.pixel(result, 0.25f, 0.5f)) > 50);
        assertTrue(Color.red(Jobs.pixel(result, 0.75f, 0.5f)) > 50);
    }

    @Test
    public void blurMixesTheEdgeAtFullStrengthOnly() {
        Activity editor = open(9);
        ((SeekBar) editor.findViewById(R.id.sb_strength)).setProgress(0);
        assertEquals(Color.RED, Jobs.pixel(apply(editor), 0.48f, 0.5f));
        // Reuses the kept PsActivity, so this second blur starts from the first one's result.
        editor = open(9);
        ((SeekBar) editor.findViewById(R.id.sb_strength)).setProgress(100);
        int mixed = Jobs.pixel(apply(editor), 0.48f, 0.5f);
        // Full strength pulls blue across the edge into that pixel, lowering its red below 250 and
        // raising its blue above 5.
        assertTrue(Color.red(mixed) < 250 && Color.blue(mixed) > 5);
    }

    @Test
    public void vignetteDarkensCornersOnly() {
        Activity editor = open(10);
        Bitmap result = apply(editor);
        // (0,0) is the top-left corner of the red half and (1,1) the bottom-right corner of the
        // blue half.
        assertTrue(Color.red(Jobs.pixel(result, 0, 0)) < 100);
        assertTrue(Color.blue(Jobs.pixel(result, 1, 1)) < 100);
        assertEquals(Color.RED, Jobs.pixel(result, 0.25f, 0.5f));
        assertEquals(Color.BLUE, Jobs.pixel(result, 0.75f, 0.5f));
    }

    @Test
    public void tab3EntriesOpenTheirEditorsWithThePickedPicture() throws Exception {
        MainActivity main = Jobs.start(MainActivity.class, new Intent());
        ((LinearLayout) main.findViewById(R.id.tab_bar)).getChildAt(2).performClick();
        Jobs.idle();
        File picture = Jobs.pictureFile(200, 100);
        int[] entries = {R.id.content_1, R.id.content_2, R.id.content_4, R.id.content_5};
        Class<?>[] editors = {PsCropActivity.class, PsFilterActivity.class, PsTxtActivity.class, PsMosaicActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            Jobs.idle();
            // Taking this intent also removes it from the queue, so each pass sees the picker its
            // own tap started.
            Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
            shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            Jobs.idle();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(editors[i].getName(), started.getComponent().getClassName());
            try (FileInputStream in = new FileInputStream(started.getStringExtra("path"))) {
                assertEquals(200, BitmapFactory.decodeStream(in).getWidth());
            }
        }
        // content_3 needs no picked picture and starts JigsawModelActivity at once.
        main.findViewById(R.id.content_3).performClick();
        Jobs.idle();
        assertEquals(JigsawModelActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
