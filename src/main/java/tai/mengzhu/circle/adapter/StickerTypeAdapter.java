/*
 * Lists sticker categories from StickerModel, with the check icon on the checked row and the plain
 * icon elsewhere. Nothing is checked at first.
 */
package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mnvc.sdfgh.R;

import tai.mengzhu.circle.entity.StickerModel;

public class StickerTypeAdapter extends BaseCheckPositionAdapter<StickerModel, BaseViewHolder> {
    public StickerTypeAdapter() {
        super(R.layout.item_sticker_type, StickerModel.getStickerTypeModel());
        checkedPosition = -1;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, StickerModel item) {
        viewHolder.setImageResource(R.id.iv_item, getItemPosition(item) == checkedPosition ? item.getCheckIcon() :
                item.getIcon());
    }
}
