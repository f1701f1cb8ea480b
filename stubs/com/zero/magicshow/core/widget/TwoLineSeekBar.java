// Stand-in for magicshow's adjust seek bar (library not served): a track, a segment from the default value, a thumb.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TwoLineSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private int start = 0, end = 100, defaultValue = 0;
    private float step = 1, value = 0;
    private OnSeekChangeListener listener;

    public TwoLineSeekBar(Context context) {
        super(context);
    }

    public TwoLineSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reset() {
        value = defaultValue;
        invalidate();
    }

    public void setSeekLength(int start, int end, int defaultValue, float step) {
        this.start = start;
        this.end = end;
        this.defaultValue = defaultValue;
        this.step = step;
        value = defaultValue;
        invalidate();
    }

    public void setValue(float v) {
        float lo = Math.min(start, end), hi = Math.max(start, end);
        v = Math.max(lo, Math.min(hi, v));
        if (step > 0) {
            v = Math.max(lo, Math.min(hi, start + Math.round((v - start) / step) * step));
        }
        value = v;
        invalidate();
        if (listener != null) {
            listener.onSeekChanged(v, end);
        }
    }

    public void setOnSeekChangeListener(OnSeekChangeListener l) {
        listener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
            resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = 8 * density, y = getHeight() / 2f;
        float x0 = getPaddingLeft() + r, x1 = Math.max(x0, getWidth() - getPaddingRight() - r);
        paint.setStrokeWidth(2 * density);
        paint.setColor(0xFFBBBBBB);
        canvas.drawLine(x0, y, x1, y, paint);
        paint.setColor(0xFFFF6F61);
        float xv = toX(value, x0, x1);
        canvas.drawLine(toX(defaultValue, x0, x1), y, xv, y, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(xv, y, r, paint);
        paint.setColor(0xFFFF6F61);
        canvas.drawCircle(xv, y, r / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isEnabled() || end == start) {
            return false;
        }
        float r = 8 * density, x0 = getPaddingLeft() + r;
        float w = Math.max(1, getWidth() - getPaddingRight() - r - x0);
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            setValue(start + (e.getX() - x0) / w * (end - start));
        }
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
            listener.onSeekStopped(value, end);
        }
        return true;
    }

    private float toX(float v, float x0, float x1) {
        return end == start ? x0 : x0 + (v - start) / (end - start) * (x1 - x0);
    }

    public interface OnSeekChangeListener {
        void onSeekChanged(float value, float max);

        void onSeekStopped(float value, float max);
    }
}
