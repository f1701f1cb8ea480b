/*
 * Rotates and flips the picture by adding each step to one matrix and rendering the original
 * picture through it.
 */
package tai.mengzhu.circle.activty

import android.graphics.Bitmap
import android.graphics.Matrix
import com.mnvc.sdfgh.R
import kotlinx.android.synthetic.main.activity_ps_rotate.*

class PsRotateActivity : PsEditActivity() {
    override val editorTitle = "旋转"
    private val turns = Matrix()

    override fun getLayoutId() = R.layout.activity_ps_rotate

    override fun initEditor() {
        image.setImageBitmap(picture)
        ll_rotate.addWord("左转90°") { turn { postRotate(-90f) } }
        ll_rotate.addWord("右转90°") { turn { postRotate(90f) } }
        ll_rotate.addWord("水平翻转") { turn { postScale(-1f, 1f) } }
        ll_rotate.addWord("垂直翻转") { turn { postScale(1f, -1f) } }
    }

    private fun turn(change: Matrix.() -> Unit) {
        // Steps are post-concatenated, so each one applies after all earlier ones, and every
        // preview is rendered once from the original.
        turns.change()
        image.setImageBitmap(createResult())
    }

    override fun createResult(): Bitmap = Bitmap.createBitmap(picture, 0, 0, picture.width, picture.height, turns, true)
}
