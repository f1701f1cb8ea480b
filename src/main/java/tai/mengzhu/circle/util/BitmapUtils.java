package tai.mengzhu.circle.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Static helpers that make, combine and save bitmaps. Each returns a new bitmap or a file path,
 * and none of them draws into a bitmap it was given.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** Writes the bitmap to a new file in the cache folder and returns its path. */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        // The cache folder belongs to the app, so writing there needs no storage permission. Files
        // are named by the millisecond.
        return write(bitmap, new File(context.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg"));
    }

    /** Writes the bitmap to the public Pictures folder, has the media scanner add it, and returns its path. */
    public static String saveToAlbum(Context context, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs does nothing when the folder already exists. If the folder cannot be made, the
        // failure shows up as the IOException in write.
        dir.mkdirs();
        String path = write(bitmap, new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
        // The scan is what makes the file appear in the gallery. No callback is passed, so the
        // path is returned before the scan finishes.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        return path;
    }

    private static String write(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 95 of 100. JPEG has no alpha channel, so transparent parts do not survive.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            // Wrapped unchecked so callers need not catch. A failed write may leave a partial file
            // behind.
            throw new IllegalStateException(e);
        }
        return file.getAbsolutePath();
    }

    /** Draws the overlay, stretched to the base's size, over a copy of the base. */
    public static Bitmap mergeBitmap(Bitmap base, Bitmap overlay) {
        // A Canvas needs a mutable bitmap. Copying keeps the caller's base untouched and forces
        // 32-bit pixels.
        Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
        // A null source rect takes the whole overlay. The destination rect stretches it without
        // keeping its aspect, and the filter flag smooths the scaling.
        new Canvas(result).drawBitmap(overlay, null, new Rect(0, 0, base.getWidth(), base.getHeight()),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /** What the view shows, at its size (at least 1 x 1). */
    public static Bitmap viewToBitmap(View view) {
        // Width and height are 0 before layout, and createBitmap rejects 0, so an unlaid view
        // gives a blank 1 x 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A box-blurred copy, worked on a quarter-size version of the picture. */
    public static Bitmap blur(Context context, Bitmap bitmap) {
        // The work is done at quarter size. For example, 1000 x 800 is blurred at 250 x 200. With
        // r = 4 each average spans 9 pixels, about 36 at full size. The clamps keep pictures under
        // 4 pixels wide or high at 1.
        int w = Math.max(1, bitmap.getWidth() / 4), h = Math.max(1, bitmap.getHeight() / 4), r = 4;
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        int[] in = new int[w * h], out = new int[w * h];
        small.getPixels(in, 0, w, 0, 0, w, h);
        // The box is separable. Pass 0 averages along rows and pass 1 along columns, which
        // together give a 9 x 9 box.
        for (int pass = 0; pass < 2; pass++) {
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int a = 0, red = 0, g = 0, b = 0, n = 0;
                    for (int d = -r; d <= r; d++) {
                        // Neighbours beyond an edge are clamped to the border pixel, so n is
                        // always 2r + 1 = 9.
                        int xx = pass == 0 ? Math.min(w - 1, Math.max(0, x + d)) : x;
                        int yy = pass == 1 ? Math.min(h - 1, Math.max(0, y + d)) : y;
                        int c = in[yy * w + xx];
                        // >>> keeps the alpha byte from taking the sign bit and going negative.
                        a += c >>> 24; red += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF; n++;
                    }
                    // Each average is at most 255, so it fits its own byte without masking.
                    out[y * w + x] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | b / n;
                }
            }
            // The swap lets the second pass read the first pass's output. After both passes the
            // result is in `in`.
            int[] t = in; in = out; out = t;
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(in, 0, w, 0, 0, w, h);
        // Scaling back up with filtering smooths the blur further.
        return Bitmap.createScaledBitmap(result, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    /** The original centred on a width x height canvas, with the frame stretched over it. */
    public static Bitmap combineFrame(Bitmap frame, Bitmap original, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The original is not scaled. When it is larger than the canvas, the offset goes negative
        // and it is cropped equally on both sides; for example, a 100-wide picture on an 80-wide
        // canvas starts at x = -10.
        canvas.drawBitmap(original, (width - original.getWidth()) / 2f, (height - original.getHeight()) / 2f, null);
        // The frame is drawn second so it covers the picture.
        canvas.drawBitmap(frame, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
