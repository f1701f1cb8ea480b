/*
 * Shows a list of drawable resource ids as images, and can add gaps between rows through an item
 * decoration.
 */
package tai.mengzhu.circle.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mnvc.sdfgh.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public class PsAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public PsAdapter(List<Integer> data) {
        super(R.layout.item_ps, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Integer item) {
        viewHolder.setImageResource(R.id.qib_item, item);
    }

    /**
     * itemSpacing is in dp and is converted to px with the adapter context; for example, 8 dp on a
     * density-2 screen is 16 px. The adapter must already be attached to its RecyclerView. Each
     * call adds another decoration, so gaps from repeated calls add up.
     */
    public void setItemSpacing(int itemSpacing) {
        final int spacing = QMUIDisplayHelper.dp2px(getContext(), itemSpacing);
        getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                // Every item but the last gets the gap on its right, so no space trails the final
                // item. getItemCount is read at layout time, so the last item is judged against
                // the current list size.
                if (parent.getChildAdapterPosition(view) != getItemCount() - 1) {
                    outRect.right = spacing;
                }
            }
        });
    }
}
