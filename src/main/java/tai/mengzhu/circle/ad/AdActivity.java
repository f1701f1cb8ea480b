/*
 * Gives its screens one start sequence, mContext set, layout inflated, then init(), and shared tip
 * and loading dialogs. Subclasses change the back key through handleBack and put the work that
 * follows an interstitial in onAdClosed.
 */
package tai.mengzhu.circle.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Base screen: inflates getLayoutId(), then runs init(). Ads are a stand-in (no ad SDK): banners
 * show nothing, and an interstitial shows nothing and hands on to onAdClosed() at once.
 */
public abstract class AdActivity extends AppCompatActivity {

    protected Context mContext;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        // init runs after setContentView, so subclasses can look up their views there.
        init();
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // Back presses go through handleBack, which a subclass can override to keep the screen
        // open; its default does the usual back action.
        handleBack();
    }

    protected void handleBack() {
        super.onBackPressed();
    }

    protected void showInterstitialAd() {
        onAdClosed();
    }

    protected void onAdClosed() {
    }

    protected void showBannerAd(ViewGroup... containers) {
    }

    protected void showLoading(String message) {
        // Any loading dialog already showing is dismissed first, so only one is tracked at a time.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message).create();
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected void showNoticeTip(View view, String message) {
        showTip(view, QMUITipDialog.Builder.ICON_TYPE_INFO, message);
    }

    protected void showTipOnView(View view, String message) {
        showTip(view, QMUITipDialog.Builder.ICON_TYPE_FAIL, message);
    }

    private void showTip(View view, int iconType, String message) {
        QMUITipDialog dialog = new QMUITipDialog.Builder(this).setIconType(iconType).setTipWord(message).create();
        dialog.show();
        // Tips close themselves after 1500 ms, timed on the given view's message queue.
        view.postDelayed(dialog::dismiss, 1500);
    }
}
