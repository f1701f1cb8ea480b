/*
 * Adjusts brightness, contrast, saturation, exposure and hue with one seek bar shared by five
 * radio buttons. Each button's last value is kept under its id, so switching back puts the bar
 * where it was, and the image view renders the mapped value for the checked kind.
 */
package tai.mengzhu.circle.activty

import android.graphics.Bitmap
import com.mnvc.sdfgh.R
import com.zero.magicshow.core.filter.utils.MagicFilterType
import com.zero.magicshow.core.widget.TwoLineSeekBar
import kotlinx.android.synthetic.main.activity_ps_adjust.*

class PsAdjustActivity : PsEditActivity() {
    override val editorTitle = "调节"
    override fun getLayoutId() = R.layout.activity_ps_adjust

    private val kinds = mapOf(
        R.id.rb_adjust_brightness to MagicFilterType.BRIGHTNESS,
        R.id.rb_adjust_contrast to MagicFilterType.CONTRAST,
        R.id.rb_adjust_saturation to MagicFilterType.SATURATION,
        R.id.rb_adjust_exposure to MagicFilterType.EXPOSURE,
        R.id.rb_adjust_hue to MagicFilterType.HUE
    )
    private val values = HashMap<Int, Float>()

    override fun initEditor() {
        magic_image.setImageBitmap(picture)
        magic_image.setFilter(MagicFilterType.IMAGE_ADJUST)
        two_line_seek_bar.setOnSeekChangeListener(object : TwoLineSeekBar.OnSeekChangeListener {
            override fun onSeekChanged(value: Float, max: Float) {
                // Values are keyed by the checked button's id, the same key kinds uses, so every
                // button in the group needs an entry in kinds or getValue throws.
                values[rg_adjust.checkedRadioButtonId] = value
                tv_adjust.text = value.toInt().toString()
                val type = kinds.getValue(rg_adjust.checkedRadioButtonId)
                magic_image.adjustFilter(rendererValue(type, value), type)
            }

            override fun onSeekStopped(value: Float, max: Float) {}
        })
        rg_adjust.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rb_adjust_hue) two_line_seek_bar.setSeekLength(0, 360, 0, 1f)
            else two_line_seek_bar.setSeekLength(-100, 100, 0, 1f)
            // A kind not moved yet starts at 0.
            two_line_seek_bar.setValue(values[checkedId] ?: 0f)
        }
        rg_adjust.check(R.id.rb_adjust_brightness)
    }

    // Maps bar values onto the filter's scale: brightness 50 gives 0.25, contrast or saturation 50
    // gives 1.5, exposure 50 gives 1.0; hue's 0..360 passes through unchanged.
    private fun rendererValue(type: MagicFilterType, value: Float) = when (type) {
        MagicFilterType.BRIGHTNESS -> value / 200
        MagicFilterType.CONTRAST, MagicFilterType.SATURATION -> 1 + value / 100
        MagicFilterType.EXPOSURE -> value / 50
        else -> value
    }

    override fun createResult(): Bitmap {
        magic_image.renderBitmap()
        return magic_image.bitmap
    }
}
