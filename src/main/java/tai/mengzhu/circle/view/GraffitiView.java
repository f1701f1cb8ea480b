/*
 * Paints finger strokes into an offscreen bitmap, which onSizeChanged makes at the view's size and
 * onDraw copies to the screen. Each touch event extends one Path and draws the whole path into
 * that bitmap again, either with the current colour and width, or with a CLEAR transfer mode and
 * the eraser width so pixels are removed. hasGraffiti records whether any colour stroke went in
 * since the last resize or clear.
 */
package tai.mengzhu.circle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import tai.mengzhu.circle.util.EditorBridge;

/**
 * Finger strokes in a colour and width, or an eraser that clears them, kept in a bitmap of the
 * view's size.
 */
public class GraffitiView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap paintBit;
    private Canvas paintCanvas;
    private boolean eraser;
    private boolean hasGraffiti;
    private float graffitiWidth = 10f;
    private float eraserWidth = 30f;
    /**
     * Starts on position 1 of EditorBridge's colour list.
     */
    private int color = EditorBridge.getGraffitiColors().get(1);
    private float lastX, lastY;

    public GraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size is skipped, because createBitmap would throw on it. A real resize replaces
        // the bitmap and drops earlier strokes.
        if (w > 0 && h > 0) {
            paintBit = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            paintCanvas = new Canvas(paintBit);
            hasGraffiti = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before the first layout there is nothing to draw into, and returning false also turns
        // down the rest of the gesture.
        if (paintCanvas == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            path.reset();
            path.moveTo(x, y);
            // A tenth-pixel segment makes a tap without movement leave a round dot.
            path.lineTo(x + 0.1f, y);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The curve ends at the midpoint, with the previous point as control, which smooths
            // the line: from (0,0) to (10,4) it ends at (5,2).
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            path.lineTo(x, y);
        } else {
            // Cancel and other actions are consumed without drawing or moving the last point.
            return true;
        }
        lastX = x;
        lastY = y;
        paint.setXfermode(eraser ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        paint.setColor(color);
        paint.setStrokeWidth(eraser ? eraserWidth : graffitiWidth);
        paintCanvas.drawPath(path, paint);
        // Erasing never clears the flag, even if it removes every stroke.
        hasGraffiti |= !eraser;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paintBit != null) {
            canvas.drawBitmap(paintBit, 0, 0, null);
        }
    }

    public boolean hasGraffiti() {
        return hasGraffiti;
    }

    public void clearGraffiti() {
        if (paintBit != null) {
            paintBit.eraseColor(0);
        }
        hasGraffiti = false;
        invalidate();
    }

    /** The strokes alone, at the view's size. */
    public Bitmap getPaintBit() {
        // Returns a copy, so later strokes don't change what the caller holds; before layout it
        // returns a blank 1 x 1 bitmap.
        return paintBit != null ? paintBit.copy(Bitmap.Config.ARGB_8888, false)
                : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    public void setEraser(boolean eraser) {
        this.eraser = eraser;
    }

    public float getGraffitiWidth() {
        return graffitiWidth;
    }

    public void setGraffitiWidth(float graffitiWidth) {
        this.graffitiWidth = graffitiWidth;
    }

    public float getEraserWidth() {
        return eraserWidth;
    }

    public void setEraserWidth(float eraserWidth) {
        this.eraserWidth = eraserWidth;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
