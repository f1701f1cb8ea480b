/*
 * Shows typefaces as sample text in tv_item, each drawn in its own typeface. The checked row gets
 * a highlighted background and white text, and the others a plain background and black text.
 */
package tai.mengzhu.circle.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mnvc.sdfgh.R;


public final class TypefaceAdapter extends BaseCheckPositionAdapter<Typeface, BaseViewHolder> {
    public TypefaceAdapter() {
        // No data list is passed, so the adapter starts empty until typefaces are added; position
        // 0 is checked from the start.
        super(R.layout.item_typeface);
        checkedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Typeface item) {
        TextView textView = (TextView) viewHolder.getView(R.id.tv_item);
        textView.setTypeface(item);
        int color;
        // Each branch sets both the background and the text color, so a recycled row never keeps
        // the other state.
        if (getItemPosition(item) == checkedPosition) {
            textView.setBackgroundResource(R.mipmap.ic_txt_typeface_item_t);
            color = Color.WHITE;
        } else {
            textView.setBackgroundResource(R.mipmap.ic_txt_typeface_item);
            color = Color.BLACK;
        }
        textView.setTextColor(color);
    }
}
