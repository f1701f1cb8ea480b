/*
 * Lists the videos from VideoUtil in a two-column grid under a feed ad. Tapping an item stores it
 * as the pending video and calls showAd. When onFirstVisible next runs, a posted task plays the
 * stored video through SimplePlayer with its title and url. It then clears the video, so each tap
 * plays at most once.
 */
package tai.mengzhu.circle.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mnvc.sdfgh.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

import tai.mengzhu.circle.util.VideoUtil;
import tai.mengzhu.circle.activty.SimplePlayer;
import tai.mengzhu.circle.ad.AdFragment;
import tai.mengzhu.circle.adapter.Tab2ContentAdapter;
import tai.mengzhu.circle.decoration.GridSpaceItemDecoration;
import tai.mengzhu.circle.entity.VideoModel;

public class Tab2Fragment extends AdFragment {

    @BindView(R.id.fl_feed)
    FrameLayout fl_feed;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.content)
    RecyclerView content;

    private Tab2ContentAdapter adapter;
    // Pending video, played from onFirstVisible()
    private VideoModel selectedVideo = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initView() {
        topBar.setTitle("拍照技巧");
        showFeedAd(fl_feed);
        showAd();
        List<VideoModel> list = VideoUtil.getVideos();
        content.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Both spacings are converted from dp to pixels before they reach the decoration, so at
        // density 2 the 32 dp value becomes 64 px.
        content.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(mContext, 32), QMUIDisplayHelper.dp2px(mContext, 0)));
        adapter = new Tab2ContentAdapter(R.layout.item_tab2_content, list);
        content.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The field is used because the parameter named adapter has the raw BaseQuickAdapter type,
        // whose getItem returns Object and could not be assigned to a VideoModel without a cast.
        selectedVideo = this.adapter.getItem(position);
        showAd();
    }

    @Override
    protected void onFirstVisible() {
        fl_feed.post(this::playSelectedVideo);
    }

    private void playSelectedVideo() {
        if (selectedVideo != null)
            SimplePlayer.playVideo(mContext, selectedVideo.title, selectedVideo.url);
        // The video is cleared on both paths, so a later onFirstVisible with no new tap plays
        // nothing.
        selectedVideo = null;
    }
}
