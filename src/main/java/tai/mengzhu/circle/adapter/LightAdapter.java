/*
 * Lists LightModel entries. A checked row's fl_item background is the model's check icon and an
 * unchecked row's is its plain icon, and iv_item is shown only on the checked row; none is checked
 * at first.
 */
package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mnvc.sdfgh.R;

import tai.mengzhu.circle.entity.LightModel;

public class LightAdapter extends BaseCheckPositionAdapter<LightModel, BaseViewHolder> {
    public LightAdapter() {
        super(R.layout.item_light, LightModel.getLightModel());
        checkedPosition = -1;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, LightModel item) {
        // Computed once and used for both the background and the mark, so the two stay in step.
        boolean checked = checkedPosition == getItemPosition(item);
        if (checked) {
            viewHolder.setBackgroundResource(R.id.fl_item, item.getCheckIcon());
        } else {
            viewHolder.setBackgroundResource(R.id.fl_item, item.getIcon());
        }
        viewHolder.setVisible(R.id.iv_item, checked);
    }
}
