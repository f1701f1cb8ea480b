// Stand-in for magicshow's sticker helper (library not served): builds stickers and adds them to a StickerView.
package com.zero.magicshow.stickers;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;

public class StickerHelper {
    public static void addSticker(StickerView v, int resId) {
        Drawable d = ContextCompat.getDrawable(v.getContext(), resId);
        if (d != null) {
            addDrawableSticker(v, d);
        }
    }

    public static void addTextSticker(StickerView v, String text, int color, Typeface tf, int alpha) {
        TextSticker t = new TextSticker(v.getContext());
        t.setTypeface(tf);
        t.setText(text);
        t.setTextColor(color);
        t.setAlpha(alpha);
        t.resizeText();
        v.addSticker(t);
    }

    public static void addDrawableSticker(StickerView v, Drawable d) {
        v.addSticker(new DrawableSticker(d));
    }
}
