/*
 * Shows a filter list supplied by the caller with each filter's thumbnail and name, and shows
 * iv_item only on the row at checkedPosition.
 */
package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mnvc.sdfgh.R;
import com.zero.magicshow.core.filter.utils.FilterTypeHelper;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import java.util.List;

public class FilterAdapter1 extends BaseCheckPositionAdapter<MagicFilterType, BaseViewHolder> {
    public FilterAdapter1(List<MagicFilterType> data) {
        // checkedPosition is not set here, so the starting value is whatever the base adapter
        // gives it.
        super(R.layout.item_filter3, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, MagicFilterType item) {
        viewHolder.setImageResource(R.id.qiv2_item, FilterTypeHelper.filterTypeToThumb(item));
        viewHolder.setText(R.id.tv_item, FilterTypeHelper.filterTypeToName(item));
        // setGone takes the mark out of the layout on unchecked rows, unlike setVisible in the
        // other filter adapters.
        viewHolder.setGone(R.id.iv_item, checkedPosition != getItemPosition(item));
    }
}
