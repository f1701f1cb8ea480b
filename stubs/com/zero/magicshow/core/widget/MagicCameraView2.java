// Stand-in for magicshow's camera preview view (library not served): a plain preview area, no camera device.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.zero.magicshow.common.callback.InitFilterListener;
import com.zero.magicshow.common.callback.TakePhotoListener;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

public class MagicCameraView2 extends FrameLayout {
    float ratio = 16 / 9f;
    boolean back = true;
    MagicFilterType filter = MagicFilterType.NONE;
    TakePhotoListener takePhotoListener;
    private InitFilterListener initListener;
    private boolean initPosted;
    private final CameraEngine2 engine = new CameraEngine2(this);

    public MagicCameraView2(Context context) {
        super(context);
        setBackgroundColor(0xFF333333);
        TextView tv = new TextView(context);
        tv.setText("相机预览");
        tv.setTextColor(0xFFCCCCCC);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Empty in this stub, whose preview is a plain FrameLayout; on a SurfaceView this call places
     * the surface above its window.
     */
    public void setZOrderOnTop(boolean onTop) {
    }

    public void setRatio(float heightOverWidth) {
        if (heightOverWidth > 0 && !Float.isInfinite(heightOverWidth)) {
            ratio = heightOverWidth;
        }
    }

    public void setIsBackCamera(boolean isBack) {
        back = isBack;
    }

    public void setInitFilterListener(InitFilterListener l) {
        initListener = l;
        postInit();
    }

    public void setTakePhotoListener(TakePhotoListener l) {
        takePhotoListener = l;
    }

    public void setFilter(MagicFilterType t) {
        filter = t == null ? MagicFilterType.NONE : t;
    }

    public boolean switchCamera() {
        back = !back;
        return !back;
    }

    public CameraEngine2 getCameraEngine2() {
        return engine;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postInit();
    }

    private void postInit() {
        if (initPosted || initListener == null || !isAttachedToWindow()) {
            return;
        }
        initPosted = true;
        post(new Runnable() {
            @Override
            public void run() {
                initListener.onInit();
            }
        });
    }
}
