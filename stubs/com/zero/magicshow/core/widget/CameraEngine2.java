// Stand-in for magicshow's camera engine (library not served): synthesises a frame instead of using a camera.
package com.zero.magicshow.core.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import com.zero.magicshow.core.filter.utils.FilterMatrix;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

public class CameraEngine2 {
    private final MagicCameraView2 view;

    CameraEngine2(MagicCameraView2 view) {
        this.view = view;
    }

    /**
     * Draws a grey frame with a circle instead of reading the camera.
     */
    public void takePhoto() {
        int w = 480, h = Math.max(1, Math.round(480 * view.ratio));
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(0xFF808080);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(0xFFC8C8C8);
        c.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 4f, p);
        if (view.filter != MagicFilterType.NONE) {
            bmp = FilterMatrix.apply(bmp, FilterMatrix.forType(view.filter));
        }
        if (view.takePhotoListener != null) {
            view.takePhotoListener.onTakePhoto(bmp);
        }
    }

    public boolean switchFlash(boolean on) {
        return on && view.back;
    }
}
