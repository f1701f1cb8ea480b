// Stand-in for the puzzle library's collage view (library not served): centre-cropped pieces in layout areas.
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

public class PuzzleView extends View {
    private final List<Bitmap> pieces = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private PuzzleLayout layout;
    private boolean needDrawLine, needDrawOuterLine, touchEnable = true;
    private int lineColor = Color.WHITE;
    private final int lineSize = 4;

    public PuzzleView(Context context) {
        super(context);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPuzzleLayout(PuzzleLayout layout) {
        this.layout = layout;
        pieces.clear();
        invalidate();
    }

    public void setNeedDrawLine(boolean need) {
        needDrawLine = need;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean need) {
        needDrawOuterLine = need;
        invalidate();
    }

    /**
     * The flag is only stored, since this stub handles no touches, unlike the puzzle library's
     * view, where pieces can be dragged and swapped.
     */
    public void setTouchEnable(boolean enable) {
        touchEnable = enable;
    }

    public void setLineColor(int color) {
        lineColor = color;
        invalidate();
    }

    public boolean addPiece(Bitmap b) {
        if (b == null || isFull()) {
            return false;
        }
        pieces.add(b);
        invalidate();
        return true;
    }

    public int getPieceCount() {
        return pieces.size();
    }

    public boolean isFull() {
        return pieces.size() >= (layout == null ? 0 : layout.getAreaCount());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        if (layout == null) {
            return;
        }
        int w = getWidth(), h = getHeight();
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < layout.getAreaCount(); i++) {
            RectF a = layout.getArea(i);
            RectF dst = new RectF(a.left * w, a.top * h, a.right * w, a.bottom * h);
            if (i < pieces.size()) {
                Bitmap b = pieces.get(i);
                float scale = Math.max(dst.width() / b.getWidth(), dst.height() / b.getHeight());
                int sw = Math.round(dst.width() / scale), sh = Math.round(dst.height() / scale);
                int sx = (b.getWidth() - sw) / 2, sy = (b.getHeight() - sh) / 2;
                canvas.drawBitmap(b, new Rect(sx, sy, sx + sw, sy + sh), dst, paint);
            } else {
                paint.setColor(0xFFEEEEEE);
                canvas.drawRect(dst, paint);
            }
        }
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineSize);
        if (needDrawLine) {
            for (int i = 0; i < layout.getAreaCount(); i++) {
                RectF a = layout.getArea(i);
                float l = a.left * w, t = a.top * h, r = a.right * w, b = a.bottom * h;
                if (a.left > 0) {
                    canvas.drawLine(l, t, l, b, paint);
                }
                if (a.top > 0) {
                    canvas.drawLine(l, t, r, t, paint);
                }
                if (a.right < 1) {
                    canvas.drawLine(r, t, r, b, paint);
                }
                if (a.bottom < 1) {
                    canvas.drawLine(l, b, r, b, paint);
                }
            }
        }
        if (needDrawOuterLine) {
            paint.setStyle(Paint.Style.STROKE);
            float half = lineSize / 2f;
            canvas.drawRect(half, half, w - half, h - half, paint);
        }
    }
}
