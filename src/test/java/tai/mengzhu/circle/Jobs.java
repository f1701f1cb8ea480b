package tai.mengzhu.circle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** Shared steps of the job tests: pictures made here, screens started, lists tapped. */
public final class Jobs {

    private Jobs() {
    }

    /** A w x h picture: left half `left`, right half `right`. */
    public static Bitmap picture(int w, int h, int left, int right) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(left);
        Paint paint = new Paint();
        paint.setColor(right);
        // Drawing starts at w / 2, so the right colour fills from the middle column to the edge.
        new Canvas(bitmap).drawRect(w / 2f, 0, w, h, paint);
        return bitmap;
    }

    /** The picture written as a PNG file in the app's cache folder. */
    public static File pictureFile(Bitmap bitmap) {
        // nanoTime keeps files from one test from overwriting each other.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "test_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so tests can compare exact colours.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    public static File pictureFile(int w, int h) {
        return pictureFile(picture(w, h, Color.RED, Color.BLUE));
    }

    public static void idle() {
        // Runs only tasks that are already due. The fake clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (Glide and worker threads deliver there). */
    public static void idleUntil(BooleanSupplier condition) {
        // The 10 seconds are real time. The sleep gives worker threads time before each idle.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            idle();
        }
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start, resume and visible.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity that the given one asked to start last. */
    public static Activity startNext(Activity from) {
        // getNextStartedActivity consumes the intent, so a second call sees the next one or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("nothing started");
        }
        try {
            // The class is read from the intent's component, so the intent must be explicit.
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps a row of a list (or the child view with the given id in it, when childId != 0). */
    public static void tapItem(RecyclerView list, int position, int childId) {
        // The row must be scrolled in and laid out. Otherwise findViewHolderForAdapterPosition
        // returns null and this fails with a NullPointerException.
        list.scrollToPosition(position);
        idle();
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        (childId != 0 ? item.findViewById(childId) : item).performClick();
        idle();
    }

    /** The colour at a fraction of the bitmap's width and height. */
    public static int pixel(Bitmap bitmap, float fx, float fy) {
        // Fractions 0 to 1 map to columns 0 to width - 1. For example, 0.45 on a 200-wide bitmap
        // is column 89.
        return bitmap.getPixel((int) (fx * (bitmap.getWidth() - 1)), (int) (fy * (bitmap.getHeight() - 1)));
    }

    /** Writes what the activity's window shows to target/screenshots/name.png. */
    public static void screenshot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        // createBitmap throws if the window has not been laid out and has 0 size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
