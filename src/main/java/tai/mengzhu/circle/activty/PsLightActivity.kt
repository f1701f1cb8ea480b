/*
 * Lays a light-effect image, picked from a horizontal list, over the picture and merges the drawn
 * overlay view onto it for the result. With no effect checked, the picture comes back unchanged.
 */
package tai.mengzhu.circle.activty

import android.graphics.Bitmap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mnvc.sdfgh.R
import kotlinx.android.synthetic.main.activity_ps_light.*
import tai.mengzhu.circle.adapter.LightAdapter
import tai.mengzhu.circle.util.BitmapUtils

class PsLightActivity : PsEditActivity() {
    override val editorTitle = "光效"
    private lateinit var lights: LightAdapter

    override fun getLayoutId() = R.layout.activity_ps_light

    override fun initEditor() {
        image.setImageBitmap(picture)
        fl_image.fitToPicture(picture)
        lights = LightAdapter()
        lights.setOnItemClickListener { _, _, position ->
            if (lights.updateCheckPosition(position)) iv_light.setImageResource(lights.getItem(position).bigIcon)
        }
        rv_light.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rv_light.adapter = lights
    }

    override fun createResult(): Bitmap =
        if (lights.checkPosition < 0) picture else BitmapUtils.mergeBitmap(picture, BitmapUtils.viewToBitmap(iv_light))
}
