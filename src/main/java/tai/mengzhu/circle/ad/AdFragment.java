package tai.mengzhu.circle.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base tab: inflates getLayoutId(), binds its views, then runs initView(). Ads are a stand-in:
 * a feed shows nothing, and showAd() hands on to onFirstVisible() at once.
 */
public abstract class AdFragment extends Fragment {

    protected Activity mActivity;
    protected Context mContext;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void onFirstVisible() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // Expects the host context to be an Activity; the cast throws otherwise.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the returned view to its container.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Views are bound before initView so that initView can use them.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    protected void showAd() {
        // Runs onFirstVisible immediately, on every call.
        onFirstVisible();
    }

    protected void showFeedAd(FrameLayout container) {
    }
}
