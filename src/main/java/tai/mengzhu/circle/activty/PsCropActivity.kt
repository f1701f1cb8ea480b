package tai.mengzhu.circle.activty

import android.content.Context
import com.mnvc.sdfgh.R

// SKELETON: to be written
class PsCropActivity : PsEditActivity() {
    override val editorTitle = "裁剪"
    override fun getLayoutId() = R.layout.activity_ps_vignette
    override fun initEditor() {}
    override fun createResult() = picture

    companion object {
        fun start(context: Context?, path: String) = PsEditActivity.start(context, PsCropActivity::class.java, path)
    }
}
