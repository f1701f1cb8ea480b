/*
 * Builds a collage: the user picks a layout from a four-column grid, fills its cells one picked
 * image at a time, and saves the drawn puzzle view to the album. Adding an image is refused until
 * a layout is checked and once the puzzle reports it is full. Saving draws the view on the UI
 * thread, writes the album on a worker thread, then shows the toast back on the UI thread.
 */
package tai.mengzhu.circle.activty

import android.graphics.BitmapFactory
import android.graphics.Color
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.mnvc.sdfgh.R
import com.quexin.pickmedialib.entity.MediaPickerParameter
import com.quexin.pickmedialib.result.contract.MediaPickerContract
import kotlinx.android.synthetic.main.activity_jigsaw_model.*
import kotlin.concurrent.thread
import tai.mengzhu.circle.ad.AdActivity
import tai.mengzhu.circle.adapter.JigsawModelAdapter
import tai.mengzhu.circle.util.BitmapUtils

class JigsawModelActivity : AdActivity() {
    override fun getLayoutId() = R.layout.activity_jigsaw_model

    override fun init() {
        topBar.setTitle("拼图").setTextColor(Color.WHITE)
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.top_bar_left_image).setOnClickListener { finish() }
        topBar.addRightTextButton("保存", R.id.top_bar_right_image).apply {
            setTextColor(Color.WHITE)
            setOnClickListener { save() }
        }
        puzzle.setNeedDrawLine(true)
        puzzle.setNeedDrawOuterLine(true)
        val adapter = JigsawModelAdapter()
        // updateCheckPosition returns false for the row already checked, so the layout is set
        // again only when a different row is tapped.
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.updateCheckPosition(position)) puzzle.setPuzzleLayout(adapter.getItem(position))
        }
        recycler_jigsaw.layoutManager = GridLayoutManager(this, 4)
        recycler_jigsaw.adapter = adapter
        val picker = registerForActivityResult(MediaPickerContract()) {
            // Only the first picked result is used, decoded from its file path into a new piece.
            if (it.isSuccess) puzzle.addPiece(BitmapFactory.decodeFile(it.resultData[0].path))
        }
        tv_add.setOnClickListener {
            when {
                adapter.baseCheckData == null -> showNoticeTip(topBar, "请先选择拼图样式")
                puzzle.isFull -> showNoticeTip(topBar, "图片已添加满")
                else -> picker.launch(MediaPickerParameter().image())
            }
        }
        showBannerAd(bannerView)
    }

    private fun save() {
        if (puzzle.pieceCount == 0 || !puzzle.isFull) {
            showNoticeTip(topBar, "请先添加图片")
            return
        }
        // The view is drawn into a bitmap here, before the worker thread starts, because views may
        // only be touched on the UI thread.
        val bitmap = BitmapUtils.viewToBitmap(puzzle)
        thread {
            BitmapUtils.saveToAlbum(this, bitmap)
            runOnUiThread { Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show() }
        }
    }
}
