package tai.mengzhu.circle.activty

import com.mnvc.sdfgh.R
import tai.mengzhu.circle.ad.AdActivity

// SKELETON: to be written
class JigsawModelActivity : AdActivity() {
    override fun getLayoutId() = R.layout.activity_ps_vignette
    override fun init() {}
}
