/*
 * Lists camera filters, every entry of Constants.FILTER_TYPES except the first, each row showing
 * the filter's thumbnail and name, with iv_item2 as the check mark on the row at checkedPosition.
 */
package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mnvc.sdfgh.R;
import com.zero.magicshow.common.config.Constants;
import com.zero.magicshow.core.filter.utils.FilterTypeHelper;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import java.util.Arrays;

public class CameraFilterAdapter extends BaseCheckPositionAdapter<MagicFilterType, BaseViewHolder> {
    public CameraFilterAdapter() {
        // -1 matches no row, so no check mark shows at first.
        this(-1);
    }

    public CameraFilterAdapter(int selectedPosition) {
        // subList(1, ...) leaves out the first entry of FILTER_TYPES, so positions here are shifted by one
        // against the full list.
        super(R.layout.item_camera_filter, Arrays.asList(Constants.FILTER_TYPES).subList(1, Constants.FILTER_TYPES.length));
        checkedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, MagicFilterType item) {
        viewHolder.setImageResource(R.id.iv_item1, FilterTypeHelper.filterTypeToThumb(item));
        viewHolder.setText(R.id.tv_item, FilterTypeHelper.filterTypeToName(item));
        // getItemPosition gives the item's index in the list, or -1; on other rows iv_item2
        // becomes invisible but still takes its space.
        viewHolder.setVisible(R.id.iv_item2, checkedPosition == getItemPosition(item));
    }
}
