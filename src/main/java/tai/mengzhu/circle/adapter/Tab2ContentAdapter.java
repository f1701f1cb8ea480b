/*
 * Lists VideoModel entries, loading each item.img into item_img and putting item.title in
 * item_title.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mnvc.sdfgh.R;

import java.util.List;

import tai.mengzhu.circle.entity.VideoModel;

public class Tab2ContentAdapter extends BaseQuickAdapter<VideoModel, BaseViewHolder> {
    /**
     * The caller supplies the row layout, which must contain item_img and item_title views; data
     * may be null.
     */
    public Tab2ContentAdapter(int layoutResId, @Nullable List<VideoModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, VideoModel item) {
        // item.img is passed to Glide, with ic_launcher as the placeholder.
        Glide.with(getContext()).load(item.img).centerCrop().placeholder(R.mipmap.ic_launcher).into((ImageView) viewHolder.findView(R.id.item_img));
        // Glide loads the image asynchronously, so the title is set right away and the image
        // appears once loaded.
        viewHolder.setText(R.id.item_title, item.title);
    }
}
