/*
 * Lists effect drawables by resource id and tracks the selection by item value rather than by
 * position; updateCheckItem changes the selection and refreshes only the affected rows.
 */
package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mnvc.sdfgh.R;

import java.util.List;

public class SpecialEffectsAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * Holds -1 before any selection, so no row shows the mark until updateCheckItem is called.
     */
    private Integer selectedItem = -1;

    public SpecialEffectsAdapter(List<Integer> data) {
        super(R.layout.item_special_effects, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Integer item) {
        viewHolder.setImageResource(R.id.iv_item1, item);
        // Matching uses equals on the Integer value, so any row holding the selected value shows
        // the mark.
        viewHolder.setVisible(R.id.iv_item2, selectedItem.equals(item));
    }

    public boolean updateCheckItem(Integer item) {
        // Selecting the current item again changes nothing and returns false; true means the
        // selection changed.
        if (this.selectedItem.equals(item)) {
            return false;
        }

        // Both positions are looked up before selectedItem is reassigned, because the old row can
        // only be found by the old value. An item not in the list gives -1.
        int oldPosition = getItemPosition(this.selectedItem);
        int newPosition = getItemPosition(item);

        this.selectedItem = item;

        // Only rows whose position is not -1 are refreshed, the old one and then the new one.
        if (oldPosition != -1) {
            notifyItemChanged(oldPosition);
        }

        if (newPosition != -1) {
            notifyItemChanged(newPosition);
        }
        return true;
    }

}
