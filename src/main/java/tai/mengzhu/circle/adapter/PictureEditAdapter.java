/*
 * Lists editing tools from PictureEditModel.loadData() in qib_item, with the selected image on the
 * row at checkedPosition and the normal image elsewhere. With -1 at the start, every row shows its
 * normal image.
 */
package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mnvc.sdfgh.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import tai.mengzhu.circle.entity.PictureEditModel;

public class PictureEditAdapter extends BaseCheckPositionAdapter<PictureEditModel, BaseViewHolder> {
    public PictureEditAdapter() {
        super(R.layout.item_picture_edit, PictureEditModel.loadData());
        checkedPosition = -1;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, PictureEditModel item) {
        ((QMUIAlphaImageButton) viewHolder.getView(R.id.qib_item)).setImageResource(
                getItemPosition(item) == checkedPosition ? item.getSelRes() : item.getNorRes());
    }
}
