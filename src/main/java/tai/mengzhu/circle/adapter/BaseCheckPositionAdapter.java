package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * An adapter with one checked position; -1 means none is checked.
 */
public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    /**
     * Starts at -1, so nothing is checked until updateCheckPosition is called.
     */
    protected int checkedPosition = -1;

    public BaseCheckPositionAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseCheckPositionAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Checks the given position and refreshes the old and the new row; false when it was already
     * checked.
     */
    public boolean updateCheckPosition(int position) {
        // Returning false lets callers skip repeating their work when the checked row is tapped
        // again.
        if (position == checkedPosition) {
            return false;
        }
        int old = checkedPosition;
        checkedPosition = position;
        // The bounds checks skip refreshes for -1 and for positions beyond the loaded rows.
        if (old >= 0 && old < getItemCount()) {
            notifyItemChanged(old);
        }
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
        return true;
    }

    public int getCheckPosition() {
        return checkedPosition;
    }

    /**
     * The checked item, or null when nothing (or nothing loaded yet) is at the checked position.
     */
    public T getBaseCheckData() {
        // Checked against the data size, so a position set before the list is loaded yields null.
        return checkedPosition >= 0 && checkedPosition < getData().size() ? getItem(checkedPosition) : null;
    }
}
