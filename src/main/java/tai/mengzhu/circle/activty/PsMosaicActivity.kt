/*
 * Pixelates the picture through the mosaic view, whose block size follows the seek bar; the result
 * is that view's bitmap.
 */
package tai.mengzhu.circle.activty

import android.content.Context
import android.graphics.Bitmap
import com.mnvc.sdfgh.R
import kotlinx.android.synthetic.main.activity_ps_mosaic.*

class PsMosaicActivity : PsEditActivity() {
    override val editorTitle = "马赛克"
    override fun getLayoutId() = R.layout.activity_ps_mosaic

    override fun initEditor() {
        mosaic_view.setBitmap(picture)
        // The starting size is read from the bar, so view and bar agree before the first change.
        mosaic_view.setBlockSize(sb_size.progress)
        sb_size.onProgress { mosaic_view.setBlockSize(it) }
    }

    override fun createResult(): Bitmap = mosaic_view.bitmap

    companion object {
        fun start(context: Context?, path: String) = PsEditActivity.start(context, PsMosaicActivity::class.java, path)
    }
}

