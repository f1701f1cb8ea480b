/*
 * Paints freehand over the picture with a pen or an eraser; the drawing frame is sized to the
 * picture's ratio and the painted layer is merged onto the picture for the result. Pen and eraser
 * keep separate widths, and the one seek bar edits whichever tool is selected.
 */
package tai.mengzhu.circle.activty

import android.graphics.Bitmap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mnvc.sdfgh.R
import kotlinx.android.synthetic.main.activity_ps_graffiti.*
import tai.mengzhu.circle.adapter.GraffitiColorAdapter
import tai.mengzhu.circle.util.BitmapUtils

class PsGraffitiActivity : PsEditActivity() {
    override val editorTitle = "涂鸦"
    override fun getLayoutId() = R.layout.activity_ps_graffiti

    override fun initEditor() {
        image.setImageBitmap(picture)
        fl_canvas.fitToPicture(picture)
        val colorAdapter = GraffitiColorAdapter()
        colorAdapter.setOnItemClickListener { _, _, position ->
            colorAdapter.updateCheckPosition(position)
            graffiti_view.setColor(colorAdapter.baseCheckData)
            // Picking a colour also switches back to the pen.
            setEraser(false)
        }
        recycler_color.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler_color.adapter = colorAdapter
        tv_pen.setOnClickListener { setEraser(false) }
        tv_eraser.setOnClickListener { setEraser(true) }
        sb_width.onProgress {
            // Progress maps to width progress + 1, so a width of 0 never occurs; setEraser
            // subtracts the 1 back.
            if (tv_eraser.isSelected) graffiti_view.eraserWidth = it + 1f else graffiti_view.graffitiWidth = it + 1f
        }
        setEraser(false)
    }

    private fun setEraser(eraser: Boolean) {
        graffiti_view.setEraser(eraser)
        tv_pen.isSelected = !eraser
        tv_eraser.isSelected = eraser
        // Setting progress fires onProgress, which writes the same width back to the tool just
        // selected, as isSelected is already updated above.
        sb_width.progress = (if (eraser) graffiti_view.eraserWidth else graffiti_view.graffitiWidth).toInt() - 1
    }

    override fun createResult(): Bitmap = BitmapUtils.mergeBitmap(picture, graffiti_view.paintBit)
}
