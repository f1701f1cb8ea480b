package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mnvc.sdfgh.R;
import com.zero.magicshow.a.b.a;
import com.zero.magicshow.b.b.c.b;

import java.util.Arrays;

public class FilterAdapter extends BaseCheckPositionAdapter<b, BaseViewHolder> {
    public FilterAdapter() {
        // The full list is used, including its first entry, and position 0 starts checked.
        super(R.layout.item_filter, Arrays.asList(a.a));
        checkedPosition = 0;
    }

    @Override
    protected void j(BaseViewHolder viewHolder, b item) {
        viewHolder.setImageResource(R.id.iv_item, com.zero.magicshow.a.b.b.c(item));
        viewHolder.setText(R.id.tv_item, com.zero.magicshow.a.b.b.b(item));
        // Only the checked item gets the ic_filter_item_bg1 background; all others get
        // ic_filter_item_bg.
        viewHolder.setBackgroundResource(R.id.fl_item,
                z(item) == checkedPosition ? R.mipmap.ic_filter_item_bg1 : R.mipmap.ic_filter_item_bg);
    }
}
