/*
 * Shows an effect image stretched to the view and lets a finger drag it. Each move adds its step
 * to the offset, onDraw shifts the canvas by that offset around the normal ImageView drawing, and
 * reset() returns the offset to zero.
 */
package tai.mengzhu.circle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/** An effect image laid over the picture; a finger moves it, reset() puts it back. */
public class SpecialEffectsView extends ImageView {

    private float offsetX, offsetY, lastX, lastY;

    public SpecialEffectsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            offsetX += event.getX() - lastX;
            offsetY += event.getY() - lastY;
            invalidate();
        }
        // Updated on every action, down included, so the first move measures from where the finger
        // landed.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(offsetX, offsetY);
        super.onDraw(canvas);
        canvas.restore();
    }

    public void reset() {
        offsetX = 0;
        offsetY = 0;
        invalidate();
    }
}
