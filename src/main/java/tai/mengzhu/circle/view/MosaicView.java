/*
 * Pixelates a private, mutable copy of a picture wherever the finger goes, and draws it fitted and
 * centred through matrix. fit() rebuilds matrix and its inverse whenever the picture or the view
 * size changes. Touches are mapped back through inverse to bitmap pixels, so blocks change in the
 * picture at its own resolution and getBitmap returns the edited copy.
 */
package tai.mengzhu.circle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

/**
 * Shows a picture fitted and centred; finger strokes pixelate it in blocks of blockSize view pixels,
 * each block filled with its average colour, within a brush of two blocks around the finger.
 */
public class MosaicView extends View {

    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private Bitmap bitmap;
    private int blockSize = 20;
    private float lastX, lastY;

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap picture) {
        // The copy is made mutable because setPixels writes into it; the caller's bitmap stays as
        // it was.
        bitmap = picture.copy(Bitmap.Config.ARGB_8888, true);
        fit();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBlockSize(int blockSize) {
        this.blockSize = Math.max(4, blockSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        fit();
    }

    private void fit() {
        if (bitmap == null) {
            return;
        }
        // Scales to fit and centres: a 200x100 picture in a 1000x800 view gets min(5, 8) = 5, so
        // it is drawn 1000x500 and shifted down by (800 - 500) / 2 = 150.
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        matrix.invert(inverse);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
            // Pixelates along the segment from the last point in steps no longer than one block,
            // so fast moves leave no gaps: 50 px with blocks of 20 gives 3 points, at a third, two
            // thirds and the end.
            int steps = (int) (Math.hypot(x - lastX, y - lastY) / blockSize) + 1;
            for (int i = 1; i <= steps; i++) {
                pixelate(lastX + (x - lastX) * i / steps, lastY + (y - lastY) * i / steps);
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pixelate(x, y);
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private void pixelate(float viewX, float viewY) {
        float[] p = {viewX, viewY};
        inverse.mapPoints(p);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // The block and brush sizes are turned into bitmap pixels: at scale 5, a 20 px block is 4
        // bitmap pixels and r is 8.
        int size = Math.max(1, Math.round(inverse.mapRadius(blockSize))), r = 2 * size;
        int[] pixels = new int[size * size];
        // Block starts snap to multiples of size, so strokes over the same spot hit the same grid
        // and an evened block stays as it is. With y 13, r 8 and size 4, the first row starts at 5
        // / 4 * 4 = 4.
        for (int top = Math.max(0, (int) p[1] - r) / size * size; top <= Math.min(h - 1, p[1] + r); top += size) {
            for (int left = Math.max(0, (int) p[0] - r) / size * size; left <= Math.min(w - 1, p[0] + r); left += size) {
                // Blocks at the right and bottom edges are cut to what is left: left 200 in a
                // 202-wide picture gives bw 2.
                int bw = Math.min(size, w - left), bh = Math.min(size, h - top), n = bw * bh;
                bitmap.getPixels(pixels, 0, bw, left, top, bw, bh);
                // Averages each channel over the block, then writes the average back to every
                // pixel in it.
                long a = 0, red = 0, g = 0, b = 0;
                for (int i = 0; i < n; i++) {
                    a += pixels[i] >>> 24; red += (pixels[i] >> 16) & 0xFF; g += (pixels[i] >> 8) & 0xFF; b += pixels[i] & 0xFF;
                }
                Arrays.fill(pixels, 0, n, (int) (a / n << 24 | red / n << 16 | g / n << 8 | b / n));
                bitmap.setPixels(pixels, 0, bw, left, top, bw, bh);
            }
        }
    }
}
