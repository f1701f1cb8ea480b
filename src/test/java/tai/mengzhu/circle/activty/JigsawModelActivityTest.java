/*
 * Checks that JigsawModelActivity saves a filled layout into the public Pictures directory and
 * refuses to save an unfilled one. A save is found by listing that directory before and after and
 * keeping only the new file. Each area is filled by answering the activity's picker with a
 * solid-colour 60x40 picture, so the saved image can be checked by colour per region.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.mnvc.sdfgh.R;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tai.mengzhu.circle.Jobs;

@RunWith(RobolectricTestRunner.class)
public class JigsawModelActivityTest {
    private final File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    private JigsawModelActivity activity;

    @Test
    public void savesChosenLayoutFilledWithPickedPictures() throws IOException {
        activity = Jobs.start(JigsawModelActivity.class, new Intent());
        // Layout 0 is read back as left|right halves and layout 5 as a 2x2 grid, filled in the
        // order the colours are given.
        Bitmap halves = fillAndSave(0, Color.RED, Color.BLUE);
        assertColor(Color.RED, Jobs.pixel(halves, .25f, .5f));
        assertColor(Color.BLUE, Jobs.pixel(halves, .75f, .5f));
        Bitmap quarters = fillAndSave(5, Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW);
        assertColor(Color.RED, Jobs.pixel(quarters, .25f, .25f));
        assertColor(Color.BLUE, Jobs.pixel(quarters, .75f, .25f));
        assertColor(Color.GREEN, Jobs.pixel(quarters, .25f, .75f));
        assertColor(Color.YELLOW, Jobs.pixel(quarters, .75f, .75f));
    }

    @Test
    public void saveIsRefusedUntilEveryAreaHasAPicture() {
        activity = Jobs.start(JigsawModelActivity.class, new Intent());
        // One picture for the two-area layout leaves one area empty.
        Jobs.tapItem(activity.findViewById(R.id.recycler_jigsaw), 0, 0);
        add(Color.RED);
        activity.findViewById(R.id.top_bar_right_image).performClick();
        Jobs.idle();
        assertEquals(0, files().size());
        assertNull(ShadowToast.getLatestToast());
        // The refusal is a QMUI tip dialog rather than a toast, and no file is written.
        assertTrue(ShadowDialog.getLatestDialog() instanceof QMUITipDialog);
    }

    private Bitmap fillAndSave(int layout, int... colors) throws IOException {
        List<File> before = files();
        // Cleared so that a success toast from the previous save cannot end the next wait early.
        ShadowToast.reset();
        Jobs.tapItem(activity.findViewById(R.id.recycler_jigsaw), layout, 0);
        for (int c : colors) {
            add(c);
        }
        activity.findViewById(R.id.top_bar_right_image).performClick();
        Jobs.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        List<File> after = files();
        // Leaves only the files that appeared during this save; exactly one must.
        after.removeAll(before);
        assertEquals(1, after.size());
        try (FileInputStream in = new FileInputStream(after.get(0))) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private void add(int color) {
        activity.findViewById(R.id.tv_add).performClick();
        // Each tv_add tap must start a picker for result; the picked file's URI comes back as its
        // data.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        File file = Jobs.pictureFile(Jobs.picture(60, 40, color, color));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Jobs.idle();
    }

    private List<File> files() {
        File[] list = album.listFiles();
        // listFiles gives null when the directory does not exist yet, which counts as no files.
        return list == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(list));
    }

    private static void assertColor(int expected, int actual) {
        // Sums the absolute channel differences and allows under 60, so the saved image need not
        // keep exact colours. For red against 0xFFF0100A the sum is 15+16+10=41, which passes.
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("%08x vs %08x", expected, actual), d < 60);
    }
}
