package tai.mengzhu.circle.activty

import android.content.Context
import com.mnvc.sdfgh.R

// SKELETON: to be written
class PsAdjustActivity : PsEditActivity() {
    override val editorTitle = "调节"
    override fun getLayoutId() = R.layout.activity_ps_vignette
    override fun initEditor() {}
    override fun createResult() = picture
}
