/*
 * Shows the shared picture from EditorBridge fitted inside a frame and lays a vignette image over
 * it. The user sizes that overlay with a seek bar, and on apply the overlay is merged into the
 * shared picture. init fits the picture view to the picture's aspect ratio once fl_picture has
 * been laid out, copies that size onto fl_vignette, then enlarges the overlay through
 * scaleVignette. The apply button starts an interstitial ad; onAdClosed renders fl_vignette to a
 * bitmap, merges it into EditorBridge.pictureBitmap and finishes with RESULT_OK.
 */
package tai.mengzhu.circle.activty;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.mnvc.sdfgh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

import tai.mengzhu.circle.R.id;
import tai.mengzhu.circle.util.BitmapUtils;
import tai.mengzhu.circle.util.EditorBridge;
import tai.mengzhu.circle.ad.AdActivity;

public final class PsVignetteActivity extends AdActivity {
    /**
     * Map from view id to view for getCachedView, created on first use.
     */
    private HashMap viewCache;

    // Enlarges the vignette overlay beyond its frame by the given fraction of the frame size.
    private final void scaleVignette(float fraction) {
        ImageView imageView = (ImageView) getCachedView(id.iv_vignette);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        FrameLayout frameLayout = (FrameLayout) getCachedView(id.fl_vignette);
        int width = frameLayout.getWidth();
        FrameLayout frameLayout2 = (FrameLayout) getCachedView(id.fl_vignette);
        // With fraction 1.0 and a 500 px wide frame, the overlay becomes 500 + 500 = 1000 px wide,
        // twice the frame; with 0 it matches the frame. The product is cast to int, so fractions
        // of a pixel are dropped. The frame must already be laid out, or its width and height read
        // as 0.
        layoutParams.width = width + ((int) (((float) frameLayout2.getWidth()) * fraction));
        FrameLayout frameLayout3 = (FrameLayout) getCachedView(id.fl_vignette);
        int height = frameLayout3.getHeight();
        FrameLayout frameLayout4 = (FrameLayout) getCachedView(id.fl_vignette);
        layoutParams.height = height + ((int) (((float) frameLayout4.getHeight()) * fraction));
        ImageView imageView2 = (ImageView) getCachedView(id.iv_vignette);
        imageView2.setLayoutParams(layoutParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_vignette;
    }

    /**
     * Sets up the top bar first, then closes at once if there is no picture, so the layout work,
     * the seek bar listener and the banner are only set up when a picture exists.
     */
    @Override
    protected void init() {
        ((QMUITopBarLayout) getCachedView(id.topBar)).setTitle("暗角").setTextColor(Color.WHITE);
        ((QMUITopBarLayout) getCachedView(id.topBar)).addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Button applyButton = ((QMUITopBarLayout) getCachedView(id.topBar)).addRightTextButton("应用", R.id.top_bar_right_image);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No merge happens here; that work is in onAdClosed.
                showInterstitialAd();
            }
        });
        applyButton.setTextColor(Color.WHITE);
        // The posted layout code below reads the picture's width and height, so the screen closes
        // before that code is scheduled.
        if (EditorBridge.pictureBitmap == null) {
            finish();
            return;
        }
        ((FrameLayout) getCachedView(id.fl_picture)).post(new Runnable() {
            @Override
            public void run() {
                float height;
                ImageView imageView = (ImageView) PsVignetteActivity.this.getCachedView(id.image);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                Bitmap bitmap = EditorBridge.pictureBitmap;
                // Picture aspect ratio, width over height, compared with fl_picture's ratio to fit
                // the picture inside it; the post defers this until fl_picture has a measured
                // size.
                float width = ((float) bitmap.getWidth()) / ((float) EditorBridge.pictureBitmap.getHeight());
                FrameLayout frameLayout = (FrameLayout) PsVignetteActivity.this.getCachedView(id.fl_picture);
                float width2 = (float) frameLayout.getWidth();
                FrameLayout frameLayout2 = (FrameLayout) PsVignetteActivity.this.getCachedView(id.fl_picture);
                // A picture with a larger ratio than the frame fills the frame's width; otherwise
                // it fills the height. For a 2000x1000 picture (ratio 2) in a 1000x1000 frame,
                // width is 1000 and height is 1000 / 2 = 500. For a 1000x2000 picture (ratio 0.5),
                // width is 1000 * 0.5 = 500 and height is 1000.
                if (width > width2 / ((float) frameLayout2.getHeight())) {
                    FrameLayout frameLayout3 = (FrameLayout) PsVignetteActivity.this.getCachedView(id.fl_picture);
                    layoutParams.width = frameLayout3.getWidth();
                    FrameLayout frameLayout4 = (FrameLayout) PsVignetteActivity.this.getCachedView(id.fl_picture);
                    height = ((float) frameLayout4.getWidth()) / width;
                } else {
                    FrameLayout frameLayout5 = (FrameLayout) PsVignetteActivity.this.getCachedView(id.fl_picture);
                    layoutParams.width = (int) (((float) frameLayout5.getHeight()) * width);
                    FrameLayout frameLayout6 = (FrameLayout) PsVignetteActivity.this.getCachedView(id.fl_picture);
                    height = (float) frameLayout6.getHeight();
                }
                layoutParams.height = (int) height;
                ImageView imageView2 = (ImageView) PsVignetteActivity.this.getCachedView(id.image);
                imageView2.setLayoutParams(layoutParams);
                ((ImageView) PsVignetteActivity.this.getCachedView(id.image)).setImageBitmap(EditorBridge.pictureBitmap);
                // fl_vignette takes exactly the fitted picture size, so the overlay and the bitmap
                // later rendered from it cover the picture's area.
                FrameLayout frameLayout7 = (FrameLayout) PsVignetteActivity.this.getCachedView(id.fl_vignette);
                ViewGroup.LayoutParams layoutParams2 = frameLayout7.getLayoutParams();
                layoutParams2.width = layoutParams.width;
                layoutParams2.height = layoutParams.height;
                FrameLayout frameLayout8 = (FrameLayout) PsVignetteActivity.this.getCachedView(id.fl_vignette);
                frameLayout8.setLayoutParams(layoutParams2);
                ((FrameLayout) PsVignetteActivity.this.getCachedView(id.fl_vignette)).post(new Runnable() {
                    @Override
                    public void run() {
                        // This runs in a second post so fl_vignette has been laid out at its new
                        // size before scaleVignette reads it. 1.0 doubles the overlay, the same
                        // value the seek bar gives at progress 0, and the overlay is made visible
                        // only after this sizing.
                        PsVignetteActivity.this.scaleVignette(1.0f);
                        ImageView imageView = (ImageView) PsVignetteActivity.this.getCachedView(id.iv_vignette);
                        imageView.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        ((SeekBar) getCachedView(id.sb_size)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                PsVignetteActivity psVignetteActivity = PsVignetteActivity.this;
                SeekBar seekBar2 = (SeekBar) PsVignetteActivity.this.getCachedView(id.sb_size);
                // Progress maps inversely to fraction: progress 0 gives 1.0 (double size), 40
                // gives 0.6, and 100 gives 0 (the overlay equals the frame). The overlay is
                // resized only when a drag ends, not on each progress change.
                psVignetteActivity.scaleVignette(1.0f - (((float) seekBar2.getProgress()) / 100.0f));
            }
        });
        showBannerAd((FrameLayout) getCachedView(id.bannerView));
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        ((QMUITopBarLayout) getCachedView(id.topBar)).post(new Runnable() {
            @Override
            public void run() {
                // fl_vignette, with the overlay at its current size, is drawn into a bitmap and
                // merged with the current picture. The result replaces the shared
                // EditorBridge.pictureBitmap before RESULT_OK is set.
                Bitmap merged = BitmapUtils.mergeBitmap(EditorBridge.pictureBitmap,
                        BitmapUtils.viewToBitmap((FrameLayout) getCachedView(id.fl_vignette)));
                EditorBridge.pictureBitmap = merged;
                PsVignetteActivity.this.setResult(RESULT_OK);
                PsVignetteActivity.this.finish();
            }
        });
    }

    // Looks up a view by id once and caches it, including misses.
    public View getCachedView(int position) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // The int id is boxed to Integer for the lookup, matching the key used by put. A null
        // result, whether a cached miss or no entry, leads to a new findViewById call.
        View cachedView = (View) viewCache.get(position);
        if (cachedView == null) {
            cachedView = findViewById(position);
            viewCache.put(Integer.valueOf(position), cachedView);
        }
        return cachedView;
    }
}
