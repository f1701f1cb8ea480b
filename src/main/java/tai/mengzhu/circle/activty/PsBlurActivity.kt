/*
 * Lays a blurred copy over the picture, the seek bar's 0..100 progress setting its opacity both in
 * the preview and in the result.
 */
package tai.mengzhu.circle.activty

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.mnvc.sdfgh.R
import kotlinx.android.synthetic.main.activity_ps_blur.*
import tai.mengzhu.circle.util.BitmapUtils

class PsBlurActivity : PsEditActivity() {
    override val editorTitle = "模糊"
    override fun getLayoutId() = R.layout.activity_ps_blur
    private lateinit var blurred: Bitmap

    override fun initEditor() {
        blurred = BitmapUtils.blur(this, picture)
        image.setImageBitmap(picture)
        iv_blur.setImageBitmap(blurred)
        iv_blur.alpha = sb_strength.progress / 100f
        sb_strength.onProgress { iv_blur.alpha = it / 100f }
    }

    override fun createResult(): Bitmap {
        val result = picture.copy(Bitmap.Config.ARGB_8888, true)
        // Uses the same opacity as the preview: progress 40 gives alpha 40 * 255 / 100 = 102 of
        // 255.
        Canvas(result).drawBitmap(blurred, 0f, 0f, Paint().apply { alpha = sb_strength.progress * 255 / 100 })
        return result
    }
}
