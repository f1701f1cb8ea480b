/*
 * Lists the colors from EditorBridge.getGraffitiColors(), each Integer a color value, with
 * riv_item1 visible on the checked row, starting at position 1.
 */
package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mnvc.sdfgh.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import tai.mengzhu.circle.util.EditorBridge;

public class GraffitiColorAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {
    public GraffitiColorAdapter() {
        super(R.layout.item_graffiti_color, EditorBridge.getGraffitiColors());
        checkedPosition = 1;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Integer item) {
        // riv_item2 is tinted with the item's color through setColorFilter. riv_item1 is made
        // invisible, not gone, on unchecked rows.
        viewHolder.setVisible(R.id.riv_item1, getItemPosition(item) == checkedPosition);
        ((QMUIRadiusImageView) viewHolder.getView(R.id.riv_item2)).setColorFilter(item.intValue());
    }
}
