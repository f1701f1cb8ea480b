package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import com.bumptech.glide.b;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mnvc.sdfgh.R;

import tai.mengzhu.circle.util.EditorBridge;

public class StickerAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public StickerAdapter() {
        super(R.layout.item_sticker, EditorBridge.getStickers());
    }

    @Override
    protected void j(BaseViewHolder viewHolder, Integer item) {
        // Image loading goes through the Glide library imported as b, with ic_launcher passed via
        // Q.
        b.t(q()).p(item).c().Q(R.mipmap.ic_launcher).p0((ImageView) viewHolder.findView(R.id.iv_item));
    }
}
