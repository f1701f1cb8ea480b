/*
 * Crops the picture to a centred region of a ratio picked from a row of word buttons. Each tap
 * previews a crop of the original picture, never of the previous crop.
 */
package tai.mengzhu.circle.activty

import android.content.Context
import android.graphics.Bitmap
import com.mnvc.sdfgh.R
import kotlinx.android.synthetic.main.activity_ps_crop.*

class PsCropActivity : PsEditActivity() {
    override val editorTitle = "裁剪"
    private var ratio = 0 to 0

    override fun getLayoutId() = R.layout.activity_ps_crop

    override fun initEditor() {
        image.setImageBitmap(picture)
        listOf("原图" to (0 to 0), "1:1" to (1 to 1), "3:4" to (3 to 4), "4:3" to (4 to 3), "9:16" to (9 to 16), "16:9" to (16 to 9))
            .forEach { (word, r) -> ll_ratio.addWord(word) { ratio = r; image.setImageBitmap(createResult()) } }
    }

    /** The largest centred region of the chosen ratio; the whole picture for 原图. */
    override fun createResult(): Bitmap {
        val (rw, rh) = ratio
        if (rw == 0) return picture
        // For a 1000x800 picture at 1:1, w = min(1000, 800) = 800 and h = min(800, 1000) = 800, so
        // 100 pixels come off each side.
        val w = minOf(picture.width, picture.height * rw / rh)
        val h = minOf(picture.height, picture.width * rh / rw)
        return Bitmap.createBitmap(picture, (picture.width - w) / 2, (picture.height - h) / 2, w, h)
    }

    companion object {
        fun start(context: Context?, path: String) = PsEditActivity.start(context, PsCropActivity::class.java, path)
    }
}
