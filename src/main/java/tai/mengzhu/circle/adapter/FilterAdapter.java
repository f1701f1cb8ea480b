/*
 * Lists every filter in Constants.FILTER_TYPES with its thumbnail and name, and marks the checked
 * row by swapping fl_item's background rather than by showing a separate mark.
 */
package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mnvc.sdfgh.R;
import com.zero.magicshow.common.config.Constants;
import com.zero.magicshow.core.filter.utils.FilterTypeHelper;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import java.util.Arrays;

public class FilterAdapter extends BaseCheckPositionAdapter<MagicFilterType, BaseViewHolder> {
    public FilterAdapter() {
        super(R.layout.item_filter, Arrays.asList(Constants.FILTER_TYPES));
        // Starts with position 0, the first filter type, checked; CameraFilterAdapter leaves that
        // entry out of its list.
        checkedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, MagicFilterType item) {
        viewHolder.setImageResource(R.id.iv_item, FilterTypeHelper.filterTypeToThumb(item));
        viewHolder.setText(R.id.tv_item, FilterTypeHelper.filterTypeToName(item));
        viewHolder.setBackgroundResource(R.id.fl_item,
                getItemPosition(item) == checkedPosition ? R.mipmap.ic_filter_item_bg1 : R.mipmap.ic_filter_item_bg);
    }
}
