package tai.mengzhu.circle.activty

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.ViewGroup
import com.mnvc.sdfgh.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import tai.mengzhu.circle.ad.AdActivity
import tai.mengzhu.circle.util.EditorBridge

/**
 * An editor of PsActivity's tools: it edits EditorBridge.pictureBitmap and hands its result back
 * there with RESULT_OK. Started with a "path" extra instead, it loads that picture itself and hands
 * its result to the save screen. Its layout holds a topBar and a bannerView.
 */
abstract class PsEditActivity : AdActivity() {

    /**
     * Set in init before initEditor runs; left unset when init finishes early.
     */
    protected lateinit var picture: Bitmap
    private var path: String? = null

    protected abstract val editorTitle: String

    protected abstract fun initEditor()

    protected abstract fun createResult(): Bitmap

    override fun init() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle(editorTitle).setTextColor(Color.WHITE)
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener { finish() }
        val applyButton = topBar.addRightTextButton("应用", R.id.top_bar_right_image)
        applyButton.setTextColor(Color.WHITE)
        // The result is made in onAdClosed, after the interstitial closes.
        applyButton.setOnClickListener { showInterstitialAd() }
        path = intent.getStringExtra("path")
        // A path extra takes precedence; without one, the shared EditorBridge picture is edited.
        val input = path?.let { BitmapFactory.decodeFile(it) } ?: EditorBridge.pictureBitmap
        // Nothing to edit: close before initEditor, which reads picture.
        if (input == null) {
            finish()
            return
        }
        picture = input
        initEditor()
        showBannerAd(findViewById<ViewGroup>(R.id.bannerView))
    }

    override fun onAdClosed() {
        super.onAdClosed()
        val result = createResult()
        // When started with a path, the result goes on to the save screen; otherwise it goes back
        // to the caller through the bridge.
        if (path != null) {
            EditorBridge.saveBitmap = result
            startActivity(Intent(this, PsSaveActivity::class.java))
        } else {
            EditorBridge.pictureBitmap = result
            // The caller reads the result from EditorBridge.pictureBitmap, not from an intent.
            setResult(Activity.RESULT_OK)
        }
        finish()
    }

    companion object {
        fun start(context: Context?, editor: Class<out PsEditActivity>, path: String) {
            // A null context starts nothing.
            context?.startActivity(Intent(context, editor).putExtra("path", path))
        }
    }
}
