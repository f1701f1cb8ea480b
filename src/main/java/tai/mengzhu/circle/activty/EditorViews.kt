package tai.mengzhu.circle.activty

import android.graphics.Bitmap
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

/** Once the parent is laid out, sizes this view to the largest box of the picture's ratio that fits in it. */
internal fun View.fitToPicture(picture: Bitmap) {
    // Expects the direct parent to be a View; the cast throws otherwise.
    val box = parent as View
    // Posted so that box.width and box.height are measured; before layout both are zero.
    box.post {
        // Example: a 1000x800 box and a 2000x1000 picture give min(0.5, 0.8) = 0.5, so the view
        // becomes 1000x500.
        val scale = minOf(box.width / picture.width.toFloat(), box.height / picture.height.toFloat())
        layoutParams = layoutParams.apply {
            width = (picture.width * scale).toInt()
            height = (picture.height * scale).toInt()
        }
    }
}

/** Adds a word button taking an equal share of the row. */
internal fun LinearLayout.addWord(word: String, onClick: () -> Unit) = addView(TextView(context).apply {
    // The layout params below (width 0, weight 1) split the row evenly among all words.
    text = word
    gravity = Gravity.CENTER
    setTextColor(Color.WHITE)
    setOnClickListener { onClick() }
}, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))

/** Calls back with each new progress of the bar. */
internal fun SeekBar.onProgress(changed: (Int) -> Unit) = setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) = changed(progress)
    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
})
