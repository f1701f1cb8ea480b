package tai.mengzhu.circle.activty

import android.content.Context
import com.mnvc.sdfgh.R

// SKELETON: to be written
class PsLightActivity : PsEditActivity() {
    override val editorTitle = "光效"
    override fun getLayoutId() = R.layout.activity_ps_vignette
    override fun initEditor() {}
    override fun createResult() = picture
}
