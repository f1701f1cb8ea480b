/*
 * Places stickers over the picture: a row of four sticker categories switches the five-column grid
 * below it, and tapping a grid item adds that sticker to the sticker view. For the result the
 * sticker view is locked and its layer merged onto the picture.
 */
package tai.mengzhu.circle.activty

import android.graphics.Bitmap
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mnvc.sdfgh.R
import com.zero.magicshow.stickers.StickerHelper
import kotlinx.android.synthetic.main.activity_ps_sticker.*
import tai.mengzhu.circle.adapter.StickerAdapter
import tai.mengzhu.circle.adapter.StickerTypeAdapter
import tai.mengzhu.circle.entity.StickerModel
import tai.mengzhu.circle.util.BitmapUtils

class PsStickerActivity : PsEditActivity() {
    override val editorTitle = "贴纸"
    private val types = StickerTypeAdapter()
    private val stickers = StickerAdapter()
    /**
     * The models of the category shown; the grid holds only their icons, so a tapped position
     * indexes back into this list to reach checkIcon.
     */
    private var models = listOf<StickerModel>()

    override fun getLayoutId() = R.layout.activity_ps_sticker

    override fun initEditor() {
        image.setImageBitmap(picture)
        fl_image.fitToPicture(picture)
        types.setOnItemClickListener { _, _, position -> showType(position) }
        stickers.setOnItemClickListener { _, _, position -> StickerHelper.addSticker(sticker_view, models[position].checkIcon) }
        rv_type.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rv_type.adapter = types
        rv_sticker.layoutManager = GridLayoutManager(this, 5)
        rv_sticker.adapter = stickers
        showType(0)
    }

    private fun showType(position: Int) {
        // Returns early for the category already shown, so the grid is neither reloaded nor
        // scrolled back.
        if (!types.updateCheckPosition(position)) return
        // Every position past 2 falls to the fourth set.
        models = when (position) {
            0 -> StickerModel.getStickerModel1()
            1 -> StickerModel.getStickerModel2()
            2 -> StickerModel.getStickerModel3()
            else -> StickerModel.getStickerModel4()
        }
        stickers.setList(models.map { it.icon })
        rv_sticker.scrollToPosition(0)
    }

    override fun createResult(): Bitmap {
        sticker_view.setLocked(true)
        return BitmapUtils.mergeBitmap(picture, sticker_view.createBitmap())
    }
}
