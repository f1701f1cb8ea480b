// Stand-in helper for magicshow's GPU filters (library not served): ColorMatrix per filter type and adjust state.
package com.zero.magicshow.core.filter.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public final class FilterMatrix {
    private FilterMatrix() {
    }

    public static ColorMatrix forType(MagicFilterType t) {
        ColorMatrix m = new ColorMatrix();
        if (t == null) {
            return m;
        }
        switch (t) {
            case WARM: return scale(1.15f, 1.05f, 0.85f, 15, 5, 0);
            case COOL: return scale(0.85f, 1f, 1.15f, 0, 5, 20);
            case SEPIA:
                m.set(new float[]{0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0,
                    0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0});
                return m;
            case GRAYSCALE: m.setSaturation(0); return m;
            case VIVID: m.setSaturation(1.6f); m.postConcat(contrast(1.1f)); return m;
            case FADE: m.setSaturation(0.7f); m.postConcat(scale(0.8f, 0.8f, 0.8f, 40, 40, 40)); return m;
            case SUNSET: return scale(1.2f, 0.95f, 0.75f, 20, 0, 0);
            case FOREST: return scale(0.85f, 1.15f, 0.85f, 0, 10, 0);
            case OCEAN: return scale(0.75f, 1f, 1.2f, 0, 10, 25);
            case ROSE: return scale(1.15f, 0.9f, 1.05f, 20, 0, 15);
            case NIGHT: return scale(0.55f, 0.6f, 0.8f, 0, 0, 10);
            case INVERT: return scale(-1, -1, -1, 255, 255, 255);
            default: return m;
        }
    }

    public static ColorMatrix adjust(float brightness, float contrast, float exposure, float hue,
                                     float saturation, float sharpen) {
        float e = (float) Math.pow(2, exposure);
        float b = 255 * brightness;
        ColorMatrix m = scale(1, 1, 1, b, b, b);
        m.postConcat(contrast(contrast));
        m.postConcat(scale(e, e, e, 0, 0, 0));
        m.postConcat(hue(hue));
        ColorMatrix s = new ColorMatrix();
        s.setSaturation(saturation);
        m.postConcat(s);
        m.postConcat(contrast(1 + sharpen / 10f));
        return m;
    }

    public static Bitmap apply(Bitmap src, ColorMatrix m) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
        p.setColorFilter(new ColorMatrixColorFilter(m));
        new Canvas(out).drawBitmap(src, 0, 0, p);
        return out;
    }

    private static ColorMatrix scale(float r, float g, float b, float ro, float go, float bo) {
        return new ColorMatrix(new float[]{r, 0, 0, 0, ro, 0, g, 0, 0, go, 0, 0, b, 0, bo, 0, 0, 0, 1, 0});
    }

    private static ColorMatrix contrast(float c) {
        float o = 128 * (1 - c);
        return scale(c, c, c, o, o, o);
    }

    private static ColorMatrix hue(float degrees) {
        double a = Math.toRadians(degrees);
        float c = (float) Math.cos(a), s = (float) Math.sin(a);
        float r = 0.213f, g = 0.715f, b = 0.072f;
        return new ColorMatrix(new float[]{
            r + c * (1 - r) - s * r, g - c * g - s * g, b - c * b + s * (1 - b), 0, 0,
            r - c * r + s * 0.143f, g + c * (1 - g) + s * 0.140f, b - c * b - s * 0.283f, 0, 0,
            r - c * r - s * (1 - r), g - c * g + s * g, b + c * (1 - b) + s * b, 0, 0,
            0, 0, 0, 1, 0});
    }
}
