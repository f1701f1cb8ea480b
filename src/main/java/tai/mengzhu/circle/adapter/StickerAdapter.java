/*
 * Lists the sticker drawables from EditorBridge.getStickers(), each Integer a resource id loaded
 * into iv_item.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mnvc.sdfgh.R;

import tai.mengzhu.circle.util.EditorBridge;

public class StickerAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public StickerAdapter() {
        super(R.layout.item_sticker, EditorBridge.getStickers());
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Integer item) {
        // Image loading goes through Glide, with ic_launcher as the
        // placeholder.
        Glide.with(getContext()).load(item).centerCrop().placeholder(R.mipmap.ic_launcher).into((ImageView) viewHolder.findView(R.id.iv_item));
    }
}
