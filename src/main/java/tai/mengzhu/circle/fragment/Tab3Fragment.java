/*
 * Offers five image-editing entries under a feed ad. A click stores the clicked view's id as the
 * pending entry and calls showAd. When onFirstVisible next runs, a posted task either opens
 * JigsawModelActivity for the third entry or launches an image picker with the entry id as the
 * request code. The picker callback, registered in onAttach, maps that code back to the crop,
 * filter, text or mosaic screen and passes it the path of the first picked file.
 */
package tai.mengzhu.circle.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.mnvc.sdfgh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.entity.MediaModel;
import com.quexin.pickmedialib.entity.MediaPickerParameter;
import com.quexin.pickmedialib.data.MediaPickerResult;
import com.quexin.pickmedialib.result.contract.MediaPickerContract;

import tai.mengzhu.circle.activty.JigsawModelActivity;
import tai.mengzhu.circle.activty.PsCropActivity;
import tai.mengzhu.circle.activty.PsFilterActivity;
import tai.mengzhu.circle.activty.PsMosaicActivity;
import tai.mengzhu.circle.activty.PsTxtActivity;
import tai.mengzhu.circle.ad.AdFragment;

public class Tab3Fragment extends AdFragment {

    @BindView(R.id.fl_feed)
    FrameLayout fl_feed;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    // Id of the clicked entry, handled from onFirstVisible()
    private int selectedId = -1;
    /**
     * AndroidX requires registerForActivityResult to run before the fragment is created, so the
     * launcher is set in onAttach and is null until then.
     */
    private ActivityResultLauncher<MediaPickerParameter> pickLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void initView() {
        topBar.setTitle("图片编辑");
        showFeedAd(fl_feed);
        showAd();
    }

    @Override
    protected void onFirstVisible() {
        fl_feed.post(this::launchSelected);
    }

    private void launchSelected() {
        if (selectedId != -1) {
            if (selectedId == R.id.content_3) {
                Intent intent = new Intent(getContext(), JigsawModelActivity.class);
                startActivity(intent);
            } else {
                MediaPickerParameter pickModel = new MediaPickerParameter();
                pickModel.image();
                // The clicked view id is reused as the request code, so the result callback can
                // tell the entries apart when the picker returns that code.
                pickModel.requestCode(selectedId);
                pickLauncher.launch(pickModel);
            }
        }
        // The id is cleared on both paths, so each click launches at most once.
        selectedId = -1;
    }

    @OnClick({R.id.content_1, R.id.content_2, R.id.content_3, R.id.content_4, R.id.content_5})
    public void onClick(View v) {
        selectedId = v.getId();
        showAd();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        pickLauncher = registerForActivityResult(new MediaPickerContract(), new ActivityResultCallback<MediaPickerResult>() {
            @Override
            public void onActivityResult(MediaPickerResult result) {
                if (result.isSuccess()) {
                    // Only the first picked item's path is used.
                    String path = ((MediaModel) result.getResultData().get(0)).getPath();
                    // The request code is the id of the clicked entry
                    switch (result.getRequestCode()) {
                        case R.id.content_1:
                            PsCropActivity.Companion.start(getContext(), path);
                            break;
                        case R.id.content_2:
                            PsFilterActivity.Companion.start(getContext(), path);
                            break;
                        case R.id.content_4:
                            PsTxtActivity.Companion.start(getContext(), path);
                            break;
                        // content_3 never reaches the picker, so it has no case here, and any
                        // other code is ignored.
                        case R.id.content_5:
                            PsMosaicActivity.Companion.start(getContext(), path);
                            break;
                    }
                }
            }
        });
    }
}
