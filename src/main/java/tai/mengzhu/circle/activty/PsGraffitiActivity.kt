package tai.mengzhu.circle.activty

import android.content.Context
import com.mnvc.sdfgh.R

// SKELETON: to be written
class PsGraffitiActivity : PsEditActivity() {
    override val editorTitle = "涂鸦"
    override fun getLayoutId() = R.layout.activity_ps_vignette
    override fun initEditor() {}
    override fun createResult() = picture
}
