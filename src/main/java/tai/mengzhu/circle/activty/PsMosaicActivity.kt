package tai.mengzhu.circle.activty

import android.content.Context
import com.mnvc.sdfgh.R

// SKELETON: to be written
class PsMosaicActivity : PsEditActivity() {
    override val editorTitle = "马赛克"
    override fun getLayoutId() = R.layout.activity_ps_vignette
    override fun initEditor() {}
    override fun createResult() = picture

    companion object {
        fun start(context: Context?, path: String) = PsEditActivity.start(context, PsMosaicActivity::class.java, path)
    }
}
