// Stand-in for magicshow's text sticker (library not served): draws (multi-line) text with a TextPaint.
package com.zero.magicshow.stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private Typeface typeface = Typeface.DEFAULT;
    private int textColor = Color.BLACK, alpha = 255, width = 1, height = 1;

    public TextSticker(Context context) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, context.getResources().getDisplayMetrics()));
        resizeText();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        resizeText();
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface == null ? Typeface.DEFAULT : typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
    }

    public int getAlpha() {
        return alpha;
    }

    public void resizeText() {
        paint.setTypeface(typeface);
        float w = 0;
        String[] lines = text.split("\n", -1);
        for (String line : lines) {
            w = Math.max(w, paint.measureText(line));
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        width = Math.max(1, (int) Math.ceil(w));
        height = Math.max(1, (int) Math.ceil((fm.descent - fm.ascent) * lines.length));
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setTypeface(typeface);
        paint.setColor(textColor);
        paint.setAlpha(Color.alpha(textColor) * alpha / 255);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float y = -fm.ascent;
        canvas.save();
        canvas.concat(matrix);
        for (String line : text.split("\n", -1)) {
            canvas.drawText(line, 0, y, paint);
            y += fm.descent - fm.ascent;
        }
        canvas.restore();
    }
}
