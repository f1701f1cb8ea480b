/*
 * Lists every puzzle layout from PuzzleUtils as a small preview inside a rounded frame. The
 * checked preview is drawn with a different background and line color, and nothing is checked at
 * first.
 */
package tai.mengzhu.circle.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mnvc.sdfgh.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.xiaopo.flying.puzzle.PuzzleView;
import com.xiaopo.flying.puzzle.SquarePuzzleView;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleUtils;

public class JigsawModelAdapter extends BaseCheckPositionAdapter<PuzzleLayout, BaseViewHolder> {
    public JigsawModelAdapter() {
        super(R.layout.item_jigsaw_model, PuzzleUtils.getAllPuzzleLayouts());
        checkedPosition = -1;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, PuzzleLayout item) {
        QMUIFrameLayout qMUIFrameLayout = (QMUIFrameLayout) viewHolder.findView(R.id.qfl_item);
        // The corner radius is 5 dp converted to pixels with the adapter context.
        qMUIFrameLayout.setRadius(QMUIDisplayHelper.dp2px(getContext(), 5));
        PuzzleView puzzleView = (SquarePuzzleView) viewHolder.getView(R.id.item_puzzle);
        // Inner and outer lines are both drawn, so every cell boundary of the layout shows in the
        // preview.
        puzzleView.setNeedDrawLine(true);
        puzzleView.setNeedDrawOuterLine(true);
        // Touch is off, so the preview's pieces can't be moved or rearranged from the list.
        puzzleView.setTouchEnable(false);
        puzzleView.setPuzzleLayout(item);
        int color;
        // Each bind sets both the background and the line color, so a recycled row that last
        // showed the checked item does not keep that look.
        if (getItemPosition(item) == checkedPosition) {
            qMUIFrameLayout.setBackgroundColor(Color.parseColor("#B97E3F"));
            // The checked item pairs the darker background with black lines.
            color = Color.BLACK;
        } else {
            qMUIFrameLayout.setBackgroundColor(Color.parseColor("#C4B07E"));
            color = Color.WHITE;
        }
        puzzleView.setLineColor(color);
    }
}
