package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mnvc.sdfgh.R;
import com.zero.magicshow.a.b.a;
import com.zero.magicshow.b.b.c.b;

import java.util.Arrays;

public class CameraFilterAdapter extends BaseCheckPositionAdapter<b, BaseViewHolder> {
    public CameraFilterAdapter() {
        // -1 means no item is marked until a position is set.
        this(-1);
    }

    public CameraFilterAdapter(int selectedPosition) {
        // subList(1, ...) leaves out the first entry of a.a, so positions here are shifted by one
        // against the full list.
        super(R.layout.item_camera_filter, Arrays.asList(a.a).subList(1, a.a.length));
        checkedPosition = selectedPosition;
    }

    @Override
    protected void j(BaseViewHolder viewHolder, b item) {
        viewHolder.setImageResource(R.id.iv_item1, com.zero.magicshow.a.b.b.c(item));
        viewHolder.setText(R.id.tv_item, com.zero.magicshow.a.b.b.b(item));
        viewHolder.setVisible(R.id.iv_item2, checkedPosition == z(item));
    }
}
