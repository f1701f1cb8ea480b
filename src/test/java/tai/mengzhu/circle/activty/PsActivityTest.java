/*
 * Robolectric tests for PsActivity, a screen that shows one picture and sends it to a separate
 * editor activity for each tool. loaded() starts the activity with a "Picture" path and waits
 * until the R.id.J image holds a bitmap. edit() taps a tool in the R.id.T0 list and takes the
 * editor intent the shadow recorded. It then answers that intent by putting the result in
 * EditorBridge.pictureBitmap, followed by RESULT_OK, or by RESULT_CANCELED when the result is
 * null. The tests cover closing without a path, ignoring taps before a picture loads, which editor
 * each tool opens, the undo/redo history, press-to-compare and the hand-off to the save screen.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tai.mengzhu.circle.Jobs;
import tai.mengzhu.circle.R;
import tai.mengzhu.circle.util.EditorBridge;

@RunWith(RobolectricTestRunner.class)
public class PsActivityTest {

    /**
     * Indexed by tool position: EDITORS[i] is the activity that tapping item i of R.id.T0 must
     * start, so its order must match the adapter's item order and its length must match the item
     * count of 11 asserted below.
     */
    private static final Class<?>[] EDITORS = {PsCropActivity.class, PsRotateActivity.class, PsFilterActivity.class,
            PsLightActivity.class, PsTxtActivity.class, PsStickerActivity.class, PsMosaicActivity.class,
            PsGraffitiActivity.class, PsAdjustActivity.class, PsBlurActivity.class, PsVignetteActivity.class};

    /**
     * Waits in Jobs.idleUntil until shown() returns a bitmap, so each test starts from a picture
     * that is already displayed.
     */
    static PsActivity loaded() {
        PsActivity ps = Jobs.start(PsActivity.class, new Intent().putExtra("Picture", Jobs.pictureFile(60, 40).getPath()));
        Jobs.idleUntil(() -> shown(ps) != null);
        return ps;
    }

    /**
     * The picture the assertions treat as current is the bitmap of R.id.J, or null while no
     * drawable is set; the cast assumes any drawable there is a BitmapDrawable.
     */
    static Bitmap shown(PsActivity ps) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) ps.findViewById(R.id.J)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    /** Taps tool i and answers as its editor would, with the given result. */
    static Intent edit(PsActivity ps, int tool, Bitmap result) {
        Jobs.tapItem(ps.findViewById(R.id.T0), tool, com.mnvc.sdfgh.R.id.qib_item);
        // The editor never runs: its intent is taken from the shadow's queue of activities started
        // for a result, which also removes it, so the next tap is read as a fresh entry.
        Intent editor = shadowOf(ps).getNextStartedActivityForResult().intent;
        // Set before the result is delivered, so it is in place when PsActivity handles the
        // callback; the data intent passed below is null.
        EditorBridge.pictureBitmap = result;
        shadowOf(ps).receiveResult(editor, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, null);
        Jobs.idle();
        return editor;
    }

    @Test
    public void withoutAPictureItCloses() {
        // An empty path must make the activity finish during start.
        assertTrue(Jobs.start(PsActivity.class, new Intent().putExtra("Picture", "")).isFinishing());
    }

    @Test
    public void toolsAndSaveWaitForThePicture() {
        // A path with no file behind it, so no picture is ever shown.
        PsActivity ps = Jobs.start(PsActivity.class, new Intent().putExtra("Picture", "missing.jpg"));
        Jobs.tapItem(ps.findViewById(R.id.T0), 0, com.mnvc.sdfgh.R.id.qib_item);
        ps.findViewById(com.mnvc.sdfgh.R.id.top_bar_right_image).performClick();
        // Neither the tool tap nor the save click may start an activity while no picture is shown.
        assertNull(shadowOf(ps).getNextStartedActivity());
    }

    @Test
    public void eachToolOpensItsEditorOnACopyOfTheShownPicture() {
        PsActivity ps = loaded();
        assertEquals(11, ((RecyclerView) ps.findViewById(R.id.T0)).getAdapter().getItemCount());
        for (int tool = 0; tool < EDITORS.length; tool++) {
            // Passing null cancels every editor, so the loop checks only which class each tap
            // starts.
            Intent editor = edit(ps, tool, null);
            assertEquals(EDITORS[tool].getName(), editor.getComponent().getClassName());
        }
        assertNotSame(shown(ps), EditorBridge.pictureBitmap);
    }

    @Test
    public void resultsGoIntoTheHistoryWithUndoRedoCompareAndSave() {
        PsActivity ps = loaded();
        Bitmap original = shown(ps);
        // l0 is undo and z0 is redo; each is enabled only while there is a step to move to in that
        // direction.
        View undo = ps.findViewById(R.id.l0), redo = ps.findViewById(R.id.z0);
        assertFalse(undo.isEnabled());
        // The sizes 30, 20 and 10 tell the results apart later, e.g. the 30-wide save bitmap below
        // can only be first.
        Bitmap first = Jobs.picture(30, 30, Color.GREEN, Color.GREEN);
        Bitmap second = Jobs.picture(20, 20, Color.YELLOW, Color.YELLOW);
        edit(ps, 1, first);
        edit(ps, 2, second);
        // An OK result becomes the shown bitmap as the same object, not as a copy.
        assertSame(second, shown(ps));
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());

        // Undo steps back one result at a time, second to first to original, and disables itself
        // at the start of the history.
        undo.performClick();
        assertSame(first, shown(ps));
        undo.performClick();
        assertSame(original, shown(ps));
        assertFalse(undo.isEnabled());
        redo.performClick();
        assertSame(first, shown(ps));
        // After one redo, first is shown and second is still ahead, so redo stays enabled.
        assertTrue(redo.isEnabled());
        Bitmap third = Jobs.picture(10, 10, Color.BLACK, Color.BLACK);
        // A new result after an undo replaces the redo branch, so the history becomes original,
        // first, third.
        edit(ps, 3, third);
        assertSame("a new result drops what was undone", third, shown(ps));
        assertFalse(redo.isEnabled());
        // Undo from third lands on first, which shows that second was dropped.
        undo.performClick();
        assertSame(first, shown(ps));

        // While R.id.Y is held down, R.id.H shows and R.id.J hides; releasing it hides H again.
        View compare = ps.findViewById(R.id.Y);
        long now = SystemClock.uptimeMillis();
        compare.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.VISIBLE, ps.findViewById(R.id.H).getVisibility());
        assertEquals(View.GONE, ps.findViewById(R.id.J).getVisibility());
        compare.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.GONE, ps.findViewById(R.id.H).getVisibility());

        // Save hands the current picture, which is first (30×30) after the last undo, to
        // PsSaveActivity through EditorBridge.saveBitmap.
        ps.findViewById(com.mnvc.sdfgh.R.id.top_bar_right_image).performClick();
        Intent save = shadowOf(ps).getNextStartedActivityForResult().intent;
        assertEquals(PsSaveActivity.class.getName(), save.getComponent().getClassName());
        assertEquals(30, EditorBridge.saveBitmap.getWidth());
        // A cancelled save keeps the editor open; only RESULT_OK finishes PsActivity.
        shadowOf(ps).receiveResult(save, Activity.RESULT_CANCELED, null);
        assertFalse(ps.isFinishing());
        shadowOf(ps).receiveResult(save, Activity.RESULT_OK, null);
        assertTrue(ps.isFinishing());
    }
}
