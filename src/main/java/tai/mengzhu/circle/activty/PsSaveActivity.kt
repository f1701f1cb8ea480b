/*
 * Previews the bitmap left in EditorBridge.saveBitmap, and finishes at once when there is none.
 */
package tai.mengzhu.circle.activty

import android.graphics.Color
import android.widget.Toast
import com.mnvc.sdfgh.R
import kotlinx.android.synthetic.main.activity_ps_save.*
import tai.mengzhu.circle.ad.AdActivity
import tai.mengzhu.circle.util.BitmapUtils
import tai.mengzhu.circle.util.EditorBridge
import kotlin.concurrent.thread

/** Shows EditorBridge.saveBitmap; "保存" writes it to the album and returns RESULT_OK. */
class PsSaveActivity : AdActivity() {
    override fun getLayoutId() = R.layout.activity_ps_save

    override fun init() {
        val bitmap = EditorBridge.saveBitmap ?: return finish()
        topBar.setTitle("保存图片").setTextColor(Color.WHITE)
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.top_bar_left_image).setOnClickListener { finish() }
        val save = topBar.addRightTextButton("保存", R.id.top_bar_right_image)
        save.setTextColor(Color.WHITE)
        save.setOnClickListener {
            // The album write runs on a worker thread; the toast, the result and finish go back to
            // the UI thread because they act on the activity.
            thread {
                BitmapUtils.saveToAlbum(this, bitmap)
                runOnUiThread {
                    Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
        image.setImageBitmap(bitmap)
        showBannerAd(bannerView)
    }
}
