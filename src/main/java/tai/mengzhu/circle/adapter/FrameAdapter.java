/*
 * Lists frame drawables from EditorBridge.getFrames(), each Integer a drawable resource id shown
 * in iv_item1, with iv_item2 as the check mark.
 */
package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mnvc.sdfgh.R;

import tai.mengzhu.circle.util.EditorBridge;

public class FrameAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {
    public FrameAdapter() {
        super(R.layout.item_frame, EditorBridge.getFrames());
        checkedPosition = 1;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Integer item) {
        viewHolder.setImageResource(R.id.iv_item1, item);
        int position = getItemPosition(item);
        // Position 0 never shows the mark, even when checked; the constructor starts at 1.
        viewHolder.setVisible(R.id.iv_item2, position != 0 && position == checkedPosition);
    }
}
