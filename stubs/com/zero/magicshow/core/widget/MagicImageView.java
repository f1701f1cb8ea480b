// Stand-in for magicshow's GPU image filter view (library not served): applies filters with ColorMatrix on the CPU.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import com.zero.magicshow.core.filter.utils.FilterMatrix;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

public class MagicImageView extends ImageView {
    private Bitmap source;
    private Bitmap bitmap;
    private MagicFilterType filterType = MagicFilterType.NONE;
    private float brightness, contrast = 1, exposure, hue, saturation = 1, sharpen;

    public MagicImageView(Context context) {
        super(context);
    }

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap b) {
        source = b;
        bitmap = b;
        if (b == null) {
            super.setImageBitmap(null);
        }
        display();
    }

    public void refresh() {
        display();
    }

    public void setFilter(MagicFilterType t) {
        filterType = t == null ? MagicFilterType.NONE : t;
        if (filterType == MagicFilterType.IMAGE_ADJUST) {
            resetAdjust();
        }
        display();
    }

    public void adjustFilter(float value, MagicFilterType t) {
        if (t == MagicFilterType.BRIGHTNESS) {
            brightness = value;
        } else if (t == MagicFilterType.CONTRAST) {
            contrast = value;
        } else if (t == MagicFilterType.EXPOSURE) {
            exposure = value;
        } else if (t == MagicFilterType.HUE) {
            hue = value;
        } else if (t == MagicFilterType.SATURATION) {
            saturation = value;
        } else if (t == MagicFilterType.SHARPEN) {
            sharpen = value;
        }
        display();
    }

    public void renderBitmap() {
        if (source == null) {
            return;
        }
        bitmap = render();
        source = bitmap;
        filterType = MagicFilterType.NONE;
        resetAdjust();
        display();
    }

    public void restore() {
        filterType = MagicFilterType.NONE;
        resetAdjust();
        display();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public MagicFilterType getFilterType() {
        return filterType;
    }

    /**
     * Ignored here, as this ImageView has no separate surface; SurfaceView's setZOrderOnTop places
     * its surface above the window.
     */
    public void setZOrderOnTop(boolean onTop) {
    }

    private void resetAdjust() {
        brightness = exposure = hue = sharpen = 0;
        contrast = saturation = 1;
    }

    private Bitmap render() {
        if (filterType == MagicFilterType.IMAGE_ADJUST) {
            return FilterMatrix.apply(source, FilterMatrix.adjust(brightness, contrast, exposure, hue, saturation, sharpen));
        }
        return filterType == MagicFilterType.NONE ? source : FilterMatrix.apply(source, FilterMatrix.forType(filterType));
    }

    private void display() {
        if (source != null) {
            super.setImageBitmap(render());
        }
    }
}
