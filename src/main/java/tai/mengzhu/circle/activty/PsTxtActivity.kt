/*
 * Adds text stickers over the picture, their colour and typeface picked from two horizontal lists.
 * A new sticker takes the colour and font checked at that moment, either of which is null before
 * any is picked; picking later restyles only the sticker currently selected. The result locks the
 * sticker view and merges its layer onto the picture.
 */
package tai.mengzhu.circle.activty

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mnvc.sdfgh.R
import com.zero.magicshow.stickers.StickerHelper
import com.zero.magicshow.stickers.TextSticker
import kotlinx.android.synthetic.main.activity_ps_txt.*
import tai.mengzhu.circle.adapter.GraffitiColorAdapter
import tai.mengzhu.circle.adapter.TypefaceAdapter
import tai.mengzhu.circle.util.BitmapUtils

class PsTxtActivity : PsEditActivity() {
    override val editorTitle = "文字"
    private val colors = GraffitiColorAdapter()
    private val fonts = TypefaceAdapter()

    override fun getLayoutId() = R.layout.activity_ps_txt

    override fun initEditor() {
        image.setImageBitmap(picture)
        fl_image.fitToPicture(picture)
        colors.setOnItemClickListener { _, _, position ->
            colors.updateCheckPosition(position)
            restyle { setTextColor(colors.getItem(position)) }
        }
        fonts.setOnItemClickListener { _, _, position ->
            fonts.updateCheckPosition(position)
            // resizeText runs after setTypeface, so it measures the text in the new font.
            restyle { setTypeface(fonts.getItem(position)); resizeText() }
        }
        rv_color.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rv_color.adapter = colors
        rv_typeface.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rv_typeface.adapter = fonts
        // The list starts with the default typeface, then one per file in the assets typeface
        // folder; orEmpty turns a null listing into none.
        fonts.setList(listOf(Typeface.DEFAULT) + assets.list("typeface").orEmpty().map { Typeface.createFromAsset(assets, "typeface/$it") })
        tv_add.setOnClickListener {
            val text = et_txt.text.toString()
            if (text.isBlank()) {
                showNoticeTip(topBar, "请输入文字")
            } else {
                StickerHelper.addTextSticker(sticker_view, text, colors.baseCheckData, fonts.baseCheckData, 255)
                // The input is cleared only once a sticker has been added.
                et_txt.text = null
            }
        }
    }

    private fun restyle(change: TextSticker.() -> Unit) {
        (sticker_view.currentSticker as? TextSticker)?.let {
            it.change()
            sticker_view.invalidate()
        }
    }

    override fun createResult(): Bitmap {
        sticker_view.setLocked(true)
        return BitmapUtils.mergeBitmap(picture, sticker_view.createBitmap())
    }

    companion object {
        fun start(context: Context?, path: String) = PsEditActivity.start(context, PsTxtActivity::class.java, path)
    }
}
