/*
 * Applies one filter, picked from a horizontal list, to the picture in the filter view; the result
 * is that view's rendered bitmap.
 */
package tai.mengzhu.circle.activty

import android.content.Context
import android.graphics.Bitmap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mnvc.sdfgh.R
import kotlinx.android.synthetic.main.activity_ps_filter.*
import tai.mengzhu.circle.adapter.FilterAdapter

class PsFilterActivity : PsEditActivity() {
    override val editorTitle = "滤镜"

    override fun getLayoutId() = R.layout.activity_ps_filter

    override fun initEditor() {
        magic_image.setImageBitmap(picture)
        val filters = FilterAdapter()
        filters.setOnItemClickListener { _, _, position ->
            if (filters.updateCheckPosition(position)) magic_image.setFilter(filters.getItem(position))
        }
        rv_filter.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rv_filter.adapter = filters
    }

    override fun createResult(): Bitmap {
        magic_image.renderBitmap()
        return magic_image.bitmap
    }

    companion object {
        fun start(context: Context?, path: String) = PsEditActivity.start(context, PsFilterActivity::class.java, path)
    }
}
