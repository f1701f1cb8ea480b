/*
 * Shows the home screen with a title, a feed ad and a tappable image. Tapping the image requests
 * camera and storage permissions. A grant sets a pending flag and calls showAd. When
 * onFirstVisible next runs, a posted task opens CameraActivity only if the flag is set, then
 * clears it, so each grant starts the camera at most once.
 */
package tai.mengzhu.circle.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.mnvc.sdfgh.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.utils.permission.PermissionUtils;

import tai.mengzhu.circle.activty.CameraActivity;
import tai.mengzhu.circle.ad.AdFragment;

public class HomeFragment extends AdFragment {

    @BindView(R.id.fl_feed)
    FrameLayout fl_feed;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.content)
    QMUIRadiusImageView2 content;

    // Pending action, run from onFirstVisible()
    private int selectedPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initView() {
        topBar.setTitle("首页");
        showFeedAd(fl_feed);
        showAd();
        content.setOnClickListener(this::requestCameraPermission);
    }

    @Override
    protected void onFirstVisible() {
        // Posting runs openCamera from the UI thread's message queue after this callback has
        // returned, rather than inside it.
        fl_feed.post(this::openCamera);
    }

    private void openCamera() {
        if (selectedPosition != -1) {
            Intent intent = new Intent(mActivity, CameraActivity.class);
            intent.putExtra("type", 10);
            startActivity(intent);
        }
        // The reset runs on both branches, so a later onFirstVisible with no new grant opens
        // nothing.
        selectedPosition = -1;
    }

    private void requestCameraPermission(View view) {
        PermissionUtils.requestPermissions(mActivity, "相机功能", new PermissionUtils.PermissionListener() {
            @Override
            public void onDenied() {

            }

            @Override
            public void onGranted() {
                // Any value other than -1 marks the camera as pending; on denial the field keeps
                // its old value.
                selectedPosition = 1;
                showAd();
            }
        }, "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

}
