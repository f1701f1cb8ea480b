package tai.mengzhu.circle.activty

import android.content.Context
import com.mnvc.sdfgh.R

// SKELETON: to be written
class PsBlurActivity : PsEditActivity() {
    override val editorTitle = "模糊"
    override fun getLayoutId() = R.layout.activity_ps_vignette
    override fun initEditor() {}
    override fun createResult() = picture
}
