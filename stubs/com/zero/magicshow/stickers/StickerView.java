// Stand-in for magicshow's sticker canvas (library not served): holds, draws, selects and drags stickers.
package com.zero.magicshow.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Sticker current;
    private boolean locked, dragging;
    private float lastX, lastY;
    private OnCheckStickerListener listener;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float d = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1.5f * d);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setPathEffect(new DashPathEffect(new float[]{6 * d, 4 * d}, 0));
    }

    public void addSticker(Sticker s) {
        s.getMatrix().reset();
        if (getWidth() > 0 && getHeight() > 0) {
            float scale = getWidth() * 0.5f / s.getWidth();
            s.getMatrix().setScale(scale, scale);
            s.getMatrix().postTranslate((getWidth() - s.getWidth() * scale) / 2, (getHeight() - s.getHeight() * scale) / 2);
        }
        stickers.add(s);
        current = s;
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return current;
    }

    public void setOnCheckStickerListener(OnCheckStickerListener l) {
        listener = l;
    }

    public boolean isEmpty() {
        return stickers.isEmpty();
    }

    public void removeAllStickers() {
        stickers.clear();
        current = null;
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public Bitmap createBitmap() {
        Bitmap b = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        for (Sticker s : stickers) {
            s.draw(c);
        }
        return b;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker s : stickers) {
            s.draw(canvas);
        }
        if (!locked && current != null) {
            float w = current.getWidth(), h = current.getHeight();
            float[] p = {0, 0, w, 0, w, h, 0, h};
            current.getMatrix().mapPoints(p);
            Path path = new Path();
            path.moveTo(p[0], p[1]);
            for (int i = 2; i < 8; i += 2) {
                path.lineTo(p[i], p[i + 1]);
            }
            path.close();
            canvas.drawPath(path, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (locked) {
            return super.onTouchEvent(e);
        }
        // Only one-finger drag is handled. The library's StickerView also supports two-finger zoom
        // and rotate.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    if (stickers.get(i).contains(e.getX(), e.getY())) {
                        current = stickers.get(i);
                        dragging = true;
                        lastX = e.getX();
                        lastY = e.getY();
                        if (listener != null) {
                            listener.onCheck(current);
                        }
                        invalidate();
                        break;
                    }
                }
                return dragging || super.onTouchEvent(e);
            case MotionEvent.ACTION_MOVE:
                if (dragging && current != null) {
                    current.getMatrix().postTranslate(e.getX() - lastX, e.getY() - lastY);
                    lastX = e.getX();
                    lastY = e.getY();
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    public interface OnCheckStickerListener {
        void onCheck(Sticker sticker);
    }
}
