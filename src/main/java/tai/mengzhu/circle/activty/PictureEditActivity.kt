/*
 * Runs a single-picture editor. The path from the PICTURE extra is loaded with Glide, and each
 * committed edit becomes a new bitmap in mPictureRecord, with mCurrentPosition marking the entry
 * on screen for undo and redo. Tapping a tool in the bottom strip first shows an interstitial ad;
 * onAdClosed then opens that tool's panel through showTabPanel, which calls applyPictureEdit() so
 * the previously opened tool (currentTab) is confirmed or discarded. Each apply path flattens its
 * overlay (graffiti, stickers, text, effect, frame, or a rendered filter or adjustment) onto the
 * current bitmap and appends it with applyPictureEdit(bitmap, refresh). Saving sets saveRequested
 * after permission is granted and reruns that commit step; every confirm path then reaches
 * saveImage, which writes the current entry and closes the screen.
 */
package tai.mengzhu.circle.activty

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.mnvc.sdfgh.R
import com.qmuiteam.qmui.arch.SwipeBackLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.quexin.pickmedialib.data.MediaPickerResult
import com.quexin.pickmedialib.entity.MediaPickerParameter
import com.quexin.pickmedialib.result.contract.MediaPickerContract
import com.quexin.pickmedialib.utils.permission.PermissionUtils
import com.zero.magicshow.core.widget.TwoLineSeekBar
import com.zero.magicshow.core.filter.utils.MagicFilterType as FilterType
import com.zero.magicshow.stickers.StickerHelper
import com.zero.magicshow.stickers.TextSticker

import kotlinx.android.synthetic.main.activity_picture_edit.*

import org.greenrobot.eventbus.EventBus

import kotlin.concurrent.thread
import kotlin.math.roundToInt

import tai.mengzhu.circle.util.BitmapUtils
import tai.mengzhu.circle.util.EditorBridge as ThisUtils
import tai.mengzhu.circle.ad.AdActivity
import tai.mengzhu.circle.adapter.CameraFilterAdapter
import tai.mengzhu.circle.adapter.FrameAdapter
import tai.mengzhu.circle.adapter.GraffitiColorAdapter
import tai.mengzhu.circle.adapter.PictureEditAdapter
import tai.mengzhu.circle.adapter.SpecialEffectsAdapter
import tai.mengzhu.circle.adapter.StickerAdapter
import tai.mengzhu.circle.adapter.TypefaceAdapter
import tai.mengzhu.circle.entity.RefreshWorkEvent

/**
 * Tool positions in PictureEditAdapter are 0 filter, 1 graffiti, 2 sticker, 3 special effect, 4
 * adjust, 5 frame and 6 text, as showTabPanel and hideEditPanels use them.
 */
class PictureEditActivity : AdActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_picture_edit
    }

    /**
     * Set in init from the PICTURE extra before container.post schedules loadPicture. If init
     * returns early because the extra is missing, it is never assigned and nothing reads it.
     */
    private lateinit var mPicture: String
    /**
     * Index of the tool last opened by showTabPanel. It stays set after the panel is closed, so
     * the next tool switch or a save still confirms that tool's pending work. -1 means no tool has
     * been opened yet.
     */
    private var currentTab = -1
    /**
     * Registered in init. Request code 1 picks a custom frame image; any other code, here only 2
     * from the sticker album button, adds the picked image as a sticker.
     */
    private lateinit var mPickerPicture: ActivityResultLauncher<MediaPickerParameter>
    /**
     * Set only in the permission callback of the save button. saveImage does nothing while it is
     * false, so the many saveImage calls on confirm paths save only during a save.
     */
    private var saveRequested = false

    /**
     * The dialog is always shown. Apply runs the frame OK button, which composes and appends the
     * frame and then closes the panel, and then saves. Discard closes the panel through the cancel
     * button, and showConfirmDialog saves afterwards.
     */
    private fun confirmApplyFrame() {
        showConfirmDialog(true, "是否应用当前相框？", { qib_frame_cancel.performClick() }, {
            qib_frame_ok.performClick()
            saveImage()
        })
    }

    private fun initSpecialEffects() {
        // mSpecialEffectsBig holds full-size resources parallel to the adapter's thumbnails, so a
        // clicked position indexes both lists.
        mSpecialEffectsBig.clear()
        mSpecialEffectsBig.addAll(ThisUtils.getSpecialEffectsBigList())
        mSpecialEffectsAdapter = SpecialEffectsAdapter(ThisUtils.getSpecialEffectsList())
        mSpecialEffectsAdapter.setOnItemClickListener { _, _, position ->
            cb_special_effects.isChecked = false
            val item = mSpecialEffectsAdapter.getItem(position)
            // The overlay image changes only when updateCheckItem returns true. selectedEffect
            // keeps the item so unchecking the box later restores its highlight.
            if (mSpecialEffectsAdapter.updateCheckItem(item)) {
                selectedEffect = item
                special_effects_view.setImageResource(mSpecialEffectsBig[position])
                special_effects_view.reset()
            }
        }
        recycler_special_effects.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (recycler_special_effects.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        recycler_special_effects.adapter = mSpecialEffectsAdapter
        // Checked means no effect: the overlay is hidden and the highlight cleared with -1.
        // confirmApplySpecialEffects reads an unchecked box as an effect that is waiting to be
        // applied.
        cb_special_effects.setOnCheckedChangeListener { _, isChecked ->
            special_effects_view.visibility = if (isChecked) {
                mSpecialEffectsAdapter.updateCheckItem(-1)
                View.GONE
            } else {
                mSpecialEffectsAdapter.updateCheckItem(selectedEffect)
                View.VISIBLE
            }
        }
        // Each group replaces the thumbnails and the full-size list with the same bounds so their
        // positions stay aligned. Groups 2 to 5 split the second list into [0,15), [15,30),
        // [30,44) and [44,58). selectedEffect is not cleared when the group changes.
        rg_special_effects.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_special_effects1 -> {
                    mSpecialEffectsAdapter.setList(ThisUtils.getSpecialEffectsList())
                    recycler_special_effects.scrollToPosition(0)
                    mSpecialEffectsBig.clear()
                    mSpecialEffectsBig.addAll(ThisUtils.getSpecialEffectsBigList())
                }
                R.id.rb_special_effects2 -> {
                    mSpecialEffectsAdapter.setList(ThisUtils.getSpecialEffectsList2().subList(0, 15))
                    recycler_special_effects.scrollToPosition(0)
                    mSpecialEffectsBig.clear()
                    mSpecialEffectsBig.addAll(ThisUtils.getSpecialEffectsBigList2().subList(0, 15))
                }
                R.id.rb_special_effects3 -> {
                    mSpecialEffectsAdapter.setList(ThisUtils.getSpecialEffectsList2().subList(15, 30))
                    recycler_special_effects.scrollToPosition(0)
                    mSpecialEffectsBig.clear()
                    mSpecialEffectsBig.addAll(ThisUtils.getSpecialEffectsBigList2().subList(15, 30))
                }
                R.id.rb_special_effects4 -> {
                    mSpecialEffectsAdapter.setList(ThisUtils.getSpecialEffectsList2().subList(30, 44))
                    recycler_special_effects.scrollToPosition(0)
                    mSpecialEffectsBig.clear()
                    mSpecialEffectsBig.addAll(ThisUtils.getSpecialEffectsBigList2().subList(30, 44))
                }
                R.id.rb_special_effects5 -> {
                    mSpecialEffectsAdapter.setList(ThisUtils.getSpecialEffectsList2().subList(44, 58))
                    recycler_special_effects.scrollToPosition(0)
                    mSpecialEffectsBig.clear()
                    mSpecialEffectsBig.addAll(ThisUtils.getSpecialEffectsBigList2().subList(44, 58))
                }
            }
        }
    }

    private fun initStickers() {
        // Starts on the first 18 full-size stickers, matching stickerGroup's initial value of 1.
        mStickerBig.clear()
        mStickerBig.addAll(ThisUtils.getStickerBigList().subList(0, 18))
        mStickerAdapter = StickerAdapter()
        mStickerAdapter.setOnItemClickListener { _, _, position ->
            StickerHelper.addSticker(sticker_view, mStickerBig[position])
        }
        recycler_sticker.layoutManager = GridLayoutManager(this, 4)
        recycler_sticker.adapter = mStickerAdapter
        // The picker result in init loads the chosen image as a drawable sticker, because this
        // request code is not 1.
        qib_sticker_album.setOnClickListener {
            val parameter = MediaPickerParameter()
            parameter.requestCode(2)
            mPickerPicture.launch(parameter)
        }
        // The six groups cover contiguous index ranges 0-18, 18-31, 31-45, 45-63, 63-82 and
        // 82-102, with the end index excluded.
        qib_sticker1.setOnClickListener { switchStickerCategory(1, 0, 18) }
        qib_sticker2.setOnClickListener { switchStickerCategory(2, 18, 31) }
        qib_sticker3.setOnClickListener { switchStickerCategory(3, 31, 45) }
        qib_sticker4.setOnClickListener { switchStickerCategory(4, 45, 63) }
        qib_sticker5.setOnClickListener { switchStickerCategory(5, 63, 82) }
        qib_sticker6.setOnClickListener { switchStickerCategory(6, 82, 102) }
    }

    /**
     * Re-tapping the current group does nothing. Otherwise both lists take the same [start, end)
     * slice; for example, group 3 shows 14 stickers, sources 31 to 44, and position 0 maps to
     * source 31.
     */
    private fun switchStickerCategory(group: Int, start: Int, end: Int) {
        if (stickerGroup == group) {
            return
        }
        stickerGroup = group
        mStickerBig.clear()
        mStickerBig.addAll(ThisUtils.getStickerBigList().subList(start, end))
        mStickerAdapter.setList(ThisUtils.getStickerList().subList(start, end))
        recycler_sticker.scrollToPosition(0)
    }

    private fun initAdjustControls() {
        // Each adjustment selects its filter parameter, resets the two-line bar, and restores that
        // adjustment's stored raw value. The third setSeekLength argument matches the neutral
        // value used by resetAdjustments: -50 for contrast and 0 for the others. Hue alone runs
        // from 0 to 360.
        rg_adjust.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_adjust_brightness -> {
                    filterType = FilterType.BRIGHTNESS
                    two_line_seek_bar.reset()
                    two_line_seek_bar.setSeekLength(-100, 100, 0, 1.0f)
                    two_line_seek_bar.setValue(brightness)
                }
                R.id.rb_adjust_contrast -> {
                    filterType = FilterType.CONTRAST
                    two_line_seek_bar.reset()
                    two_line_seek_bar.setSeekLength(-100, 100, -50, 1.0f)
                    two_line_seek_bar.setValue(contrast)
                }
                R.id.rb_adjust_exposure -> {
                    filterType = FilterType.EXPOSURE
                    two_line_seek_bar.reset()
                    two_line_seek_bar.setSeekLength(-100, 100, 0, 1.0f)
                    two_line_seek_bar.setValue(exposure)
                }
                R.id.rb_adjust_hue -> {
                    filterType = FilterType.HUE
                    two_line_seek_bar.reset()
                    two_line_seek_bar.setSeekLength(0, 360, 0, 1.0f)
                    two_line_seek_bar.setValue(hue)
                }
                R.id.rb_adjust_saturation -> {
                    filterType = FilterType.SATURATION
                    two_line_seek_bar.reset()
                    two_line_seek_bar.setSeekLength(-100, 100, 0, 1.0f)
                    two_line_seek_bar.setValue(saturation)
                }
                R.id.rb_adjust_sharpening -> {
                    filterType = FilterType.SHARPEN
                    two_line_seek_bar.reset()
                    two_line_seek_bar.setSeekLength(-100, 100, 0, 1.0f)
                    two_line_seek_bar.setValue(sharpness)
                }
            }
        }
        two_line_seek_bar.setOnSeekChangeListener(object : TwoLineSeekBar.OnSeekChangeListener {

            // Applied live on every move. toAdjustValue also records the raw value in the field
            // for the checked adjustment, so switching adjustments and coming back restores it.
            override fun onSeekChanged(minValue: Float, maxValue: Float) {
                tv_adjust.text = minValue.toInt().toString()
                magic_image.adjustFilter(toAdjustValue(minValue), filterType)
            }

            override fun onSeekStopped(minValue: Float, maxValue: Float) {
                tv_adjust.text = minValue.toInt().toString()
            }
        })
    }

    private fun initTypefaceList() {
        // The picked typeface goes to the preview field and, if a TextSticker is selected, to that
        // sticker, whose text is resized to the new font.
        mTypefaceAdapter = TypefaceAdapter()
        mTypefaceAdapter.setOnItemClickListener { _, _, position ->
            mTypefaceAdapter.updateCheckPosition(position)
            val typeface = mTypefaceAdapter.baseCheckData
            tv_content.typeface = typeface
            val currentSticker = sticker_view.currentSticker
            if (currentSticker is TextSticker) {
                currentSticker.setTypeface(typeface)
                currentSticker.resizeText()
                sticker_view.invalidate()
            }
        }
        recycler_txt_typeface.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (recycler_txt_typeface.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        recycler_txt_typeface.adapter = mTypefaceAdapter
        // 在后台线程加载 assets/typeface 下的字体
        thread {
            val typefaces = ArrayList<Typeface>()
            typefaces.add(Typeface.DEFAULT)
            val names = assets.list("typeface")
            if (names != null) {
                for (name in names) {
                    typefaces.add(Typeface.createFromAsset(assets, "typeface/$name"))
                }
            }
            runOnUiThread { mTypefaceAdapter.setList(typefaces) }
        }
        sb_txt_alpha.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            // The bar is inverted: progress 0 gives alpha 255 (opaque) and progress 55 gives alpha
            // 200. It is applied only when the touch is released.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val currentSticker = sticker_view.currentSticker
                if (currentSticker is TextSticker) {
                    currentSticker.setAlpha(255 - sb_txt_alpha.progress)
                    sticker_view.invalidate()
                }
            }
        })
        mTxtColorAdapter = GraffitiColorAdapter()
        // The colour sets the preview's text and hint colour and, if a TextSticker is selected,
        // that sticker's colour.
        mTxtColorAdapter.setOnItemClickListener { _, _, position ->
            mTxtColorAdapter.updateCheckPosition(position)
            val color = mTxtColorAdapter.baseCheckData
            tv_content.setTextColor(color)
            tv_content.setHintTextColor(color)
            val currentSticker = sticker_view.currentSticker
            if (currentSticker is TextSticker) {
                currentSticker.setTextColor(color)
                sticker_view.invalidate()
            }
        }
        recycler_txt_color.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (recycler_txt_color.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        recycler_txt_color.adapter = mTxtColorAdapter
        // The dialog only fills tv_content; a sticker is created by the OK button below.
        tv_content.setOnClickListener { showTextDialog(tv_content.text.toString()) }
        // Empty text only shows a tip. Otherwise the panel closes and the tool highlight is
        // cleared, but currentTab stays at 6, so the new TextSticker is still confirmed on the
        // next tool switch or save. The alpha uses the same 255 - progress inversion.
        qib_txt_ok.setOnClickListener {
            val content = tv_content.text.toString()
            if (content.isEmpty()) {
                showNoticeTip(topbar, "请输入文字")
            } else {
                hideEditPanels()
                mAdapter.updateCheckPosition(-1)
                val color = mTxtColorAdapter.baseCheckData
                val typeface = mTypefaceAdapter.baseCheckData
                StickerHelper.addTextSticker(sticker_view, content, color, typeface, 255 - sb_txt_alpha.progress)
                tv_content.text = ""
            }
        }
    }

    private fun initFilterList() {
        mFilterAdapter = CameraFilterAdapter()
        // The filter is applied only when updateCheckPosition reports a change, and the check mark
        // on the original option is hidden.
        mFilterAdapter.setOnItemClickListener { _, _, position ->
            if (mFilterAdapter.updateCheckPosition(position)) {
                magic_image.setFilter(mFilterAdapter.getItem(position))
                qiv2_filter_original_check.visibility = View.GONE
            }
        }
        recycler_picture_filter.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (recycler_picture_filter.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        recycler_picture_filter.adapter = mFilterAdapter
        // Returns to no filter, re-rendering only when a filter is set. It also clears the list
        // highlight. confirmApplyFilter uses this click after both apply and discard.
        qiv2_filter_original.setOnClickListener {
            if (magic_image.filterType !== FilterType.NONE) {
                magic_image.setFilter(FilterType.NONE)
            }
            qiv2_filter_original_check.visibility = View.VISIBLE
            mFilterAdapter.updateCheckPosition(-1)
        }
    }

    /**
     * Reads the checked adjustment, stores the raw slider value in its field, and maps it to the
     * filter's range. Sliders from -100 to 100 become 0 to 100 through (v + 100) / 2: brightness 0
     * gives 50, then -0.5 + 1.0 * 50 / 100 = 0.0; the contrast default of -50 gives 25, then 4.0 *
     * 25 / 100 = 1.0. Hue 180 gives 100 * 180 / 360 = 50, which maps to 180. With nothing checked
     * the result is 0.
     */
    private fun toAdjustValue(minValue: Float): Float {
        return when (rg_adjust.checkedRadioButtonId) {
            R.id.rb_adjust_brightness -> {
                brightness = minValue
                mapToRange(((minValue + 100) / 2).roundToInt(), -0.5F, 0.5F)
            }
            R.id.rb_adjust_contrast -> {
                contrast = minValue
                mapToRange(((minValue + 100) / 2).roundToInt(), 0.0F, 4.0F)
            }
            R.id.rb_adjust_exposure -> {
                exposure = minValue
                mapToRange(((minValue + 100) / 2).roundToInt(), -2.0F, 2.0F)
            }
            R.id.rb_adjust_hue -> {
                hue = minValue
                mapToRange((100 * minValue / 360.0F).roundToInt(), 0.0F, 360.0F)
            }
            R.id.rb_adjust_saturation -> {
                saturation = minValue
                mapToRange(((minValue + 100) / 2).roundToInt(), 0.0F, 2.0F)
            }
            R.id.rb_adjust_sharpening -> {
                sharpness = minValue
                mapToRange(((minValue + 100) / 2).roundToInt(), -4.0F, 4.0F)
            }
            else -> 0F
        }
    }

    /**
     * Does nothing unless the save button was pressed and permission was granted (saveRequested)
     * and the picture has loaded (back can dismiss the loading dialog before that). It writes the
     * current history entry from a worker thread, then notifies listeners and closes the screen on
     * the UI thread.
     */
    private fun saveImage() {
        if (saveRequested && mPictureRecord.isNotEmpty()) {
            showLoading("正在保存")
            thread {
                // The bitmap at mCurrentPosition is the one written, so after undo steps the
                // earlier state is what gets saved.
                BitmapUtils.saveToAlbum(this, mPictureRecord[mCurrentPosition])
                runOnUiThread {
                    hideLoading()
                    // Posted before finish so subscribers can refresh after the new image is
                    // written.
                    EventBus.getDefault().post(RefreshWorkEvent())
                    val toast = Toast.makeText(this, "保存成功~", Toast.LENGTH_SHORT)
                    toast.show()
                    finish()
                }
            }
        }
    }

    /**
     * These are the neutral values confirmApplyAdjust compares against, so after a reset no adjust
     * dialog appears. clearCheck leaves no adjustment selected until showTabPanel or
     * restoreAdjustTab checks brightness again.
     */
    private fun resetAdjustments() {
        contrast = -50F
        exposure = 0F
        saturation = 0F
        sharpness = 0F
        brightness = 0F
        hue = 0F
        rg_adjust.clearCheck()
    }

    private fun showTextDialog(originalText: String?) {
        QMUIDialog.EditTextDialogBuilder(this).apply {
            setTitle("添加文字")
            setPlaceholder("请输入文字")
            setDefaultText(originalText)
            addAction("取消") { dialog, _ -> dialog.dismiss() }
            // The entered text goes into tv_content; it becomes a sticker only when the text
            // panel's OK button is pressed.
            addAction("确定") { dialog, _ ->
                dialog.dismiss()
                tv_content.text = editText.text
            }
        }.show()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initPictureEdit() {
        // A tool tap only records pendingType and shows an ad; the panel is switched in
        // onAdClosed.
        mAdapter = PictureEditAdapter()
        mAdapter.addChildClickViewIds(R.id.qib_item)
        mAdapter.setOnItemChildClickListener { _, _, position ->
            pendingType = position
            showInterstitialAd()
        }
        recycler_picture_edit.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (recycler_picture_edit.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        recycler_picture_edit.adapter = mAdapter
        // Both are off because the history holds at most the one loaded picture. The click
        // handlers below rely on these enabled states to keep mCurrentPosition between 0 and
        // mPictureRecord.size - 1.
        qib_redo.isEnabled = false
        qib_undo.isEnabled = false
        // Steps back one history entry and disables itself at entry 0. The other button becomes
        // usable because an entry now lies ahead.
        qib_redo.setOnClickListener { // 撤销
            mCurrentPosition -= 1
            if (mCurrentPosition == 0) { // 禁用撤销按钮
                qib_redo.isEnabled = false
            }
            magic_image.setImageBitmap(mPictureRecord[mCurrentPosition])
            magic_image.refresh()
            iv_frame_image.setImageBitmap(mPictureRecord[mCurrentPosition])
            qib_undo.isEnabled = true
        }
        // Steps forward one history entry and disables itself at the last entry.
        qib_undo.setOnClickListener { // 重做
            mCurrentPosition += 1
            if (mCurrentPosition == mPictureRecord.size - 1) { // 禁用重做按钮
                qib_undo.isEnabled = false
            }
            magic_image.setImageBitmap(mPictureRecord[mCurrentPosition])
            magic_image.refresh()
            iv_frame_image.setImageBitmap(mPictureRecord[mCurrentPosition])
            qib_redo.isEnabled = true
        }
        // While pressed, iv_image shows the picture as loaded, over the edits; it is hidden on
        // release. Returning false leaves the event to the button's own handling. showTabPanel
        // disables this button on the frame tool.
        qib_contrast.setOnTouchListener OnTouchListener@{ _: View?, motionEvent: MotionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) iv_image.visibility =
                View.VISIBLE else if (motionEvent.action == MotionEvent.ACTION_UP) iv_image.visibility =
                View.GONE
            return@OnTouchListener false
        }
        // Selecting a TextSticker copies its alpha (inverted back to bar progress), typeface and
        // colour into the text controls. The typeface and colour highlights are found by looking
        // up their positions in the adapters.
        sticker_view.setOnCheckStickerListener { sticker ->
            if (sticker is TextSticker) {
                sb_txt_alpha.progress = 255 - sticker.getAlpha()
                tv_content.text = ""
                val typeface = sticker.getTypeface()
                tv_content.typeface = typeface
                mTypefaceAdapter.updateCheckPosition(mTypefaceAdapter.getItemPosition(typeface))
                val textColor = sticker.getTextColor()
                tv_content.setTextColor(textColor)
                tv_content.setHintTextColor(textColor)
                mTxtColorAdapter.updateCheckPosition(mTxtColorAdapter.getItemPosition(textColor))
            }
        }
        // These create the lateinit adapters, so they must run before showTabPanel below and
        // before any callback that reads them.
        initFilterList()
        initGraffitiControls()
        initAdjustControls()
        initTypefaceList()
        initFrameList()
        initStickers()
        initSpecialEffects()
        // 处理intent
        val type = intent.getIntExtra("TYPE", -1)
        if (type != -1) {
            mAdapter.updateCheckPosition(type)
            showTabPanel()
        }
    }

    /**
     * Edit history: entry 0 is the loaded picture, and each applied edit appends a flattened
     * bitmap. mCurrentPosition is the entry shown and saved.
     */
    private val mPictureRecord = ArrayList<Bitmap>()
    private var mCurrentPosition = 0

    /**
     * Runs from container.post so the containers are laid out before setPictureBitmap reads their
     * sizes.
     */
    private fun loadPicture() {
        showLoading("正在加载图片")
        val requestBuilder = Glide.with(this).asBitmap()
        requestBuilder.load(mPicture)
        requestBuilder.into(object : CustomTarget<Bitmap>() {

            override fun onLoadCleared(placeholder: Drawable?) {
            }

            // The loaded bitmap becomes history entry 0 and also fills the compare view
            // (iv_image), the blurred background shown on the frame tool, and the image inside the
            // frame preview.
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                hideLoading()
                mPictureRecord.add(resource)
                setPictureBitmap(resource)
                iv_image.setImageBitmap(resource)
                iv_image_bg.setImageBitmap(BitmapUtils.blur(mContext, resource))
                iv_frame_image.setImageBitmap(resource)
            }

            // A picture that cannot be loaded ends the screen after a toast.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                hideLoading()
                val toast = Toast.makeText(this@PictureEditActivity, "图片错误", Toast.LENGTH_SHORT)
                toast.show()
                finish()
            }
        })
    }

    /**
     * applyPictureEdit() runs first, while currentTab still names the previous tool, so that
     * tool's confirm dialog or discard happens before the new panel opens. Sticker and adjust hide
     * the tool strip, leaving it invisible until hideEditPanels shows it again.
     */
    private fun showTabPanel() { // 展开选项面板
        applyPictureEdit()
        if (mAdapter.checkPosition != -1) {
            currentTab = mAdapter.checkPosition
        }
        when (mAdapter.checkPosition) {
            0 -> cl_filter.visibility = View.VISIBLE
            1 -> {
                cl_graffiti.visibility = View.VISIBLE
                graffiti_view.visibility = View.VISIBLE
            }
            2 -> {
                cl_sticker.visibility = View.VISIBLE
                recycler_picture_edit.visibility = View.INVISIBLE
            }
            3 -> cl_special_effects.visibility = View.VISIBLE
            4 -> {
                // Selecting IMAGE_ADJUST and checking brightness fires the radio listener, which
                // configures the slider. This is skipped when the filter is already IMAGE_ADJUST,
                // so stored values are not reapplied.
                if (magic_image.filterType != FilterType.IMAGE_ADJUST) {
                    magic_image.setFilter(FilterType.IMAGE_ADJUST)
                    rg_adjust.check(R.id.rb_adjust_brightness)
                }
                cl_adjust.visibility = View.VISIBLE
                recycler_picture_edit.visibility = View.INVISIBLE
            }
            5 -> {
                iv_image_bg.visibility = View.VISIBLE
                cl_frame.visibility = View.VISIBLE
                fl_frame_container.visibility = View.VISIBLE
                qib_contrast.isEnabled = false
            }
            6 -> cl_txt.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the panel of mAdapter.checkPosition, so callers must run it before changing that
     * position. On the graffiti tool only the panel is hidden; the strokes stay visible until
     * confirmApplyGraffiti clears or merges them.
     */
    private fun hideEditPanels() { // 收起选项面板
        when (mAdapter.checkPosition) {
            0 -> cl_filter.visibility = View.GONE
            1 -> cl_graffiti.visibility = View.GONE
            2 -> {
                cl_sticker.visibility = View.GONE
                recycler_picture_edit.visibility = View.VISIBLE
            }
            3 -> cl_special_effects.visibility = View.GONE
            4 -> {
                cl_adjust.visibility = View.GONE
                recycler_picture_edit.visibility = View.VISIBLE
            }
            5 -> {
                iv_image_bg.visibility = View.GONE
                cl_frame.visibility = View.GONE
                fl_frame_container.visibility = View.GONE
                qib_contrast.isEnabled = true
            }
            6 -> cl_txt.visibility = View.GONE
        }
    }

    private fun initFrameList() {
        qib_frame_cancel.setOnClickListener {
            hideEditPanels()
            mAdapter.updateCheckPosition(-1)
        }
        // frameBitmap is a snapshot of the frame view. The output grows the original by the
        // frame's margin around the inner image view. For example, an original of 1000x800 with a
        // frame view of 600x500 around an inner view of 560x460 gives 1040x840.
        qib_frame_ok.setOnClickListener {
            // 获取相框Bitmap
            val frameBitmap: Bitmap = BitmapUtils.viewToBitmap(iv_frame)
            // 获取原始图片Bitmap
            val originalBitmap = mPictureRecord[mCurrentPosition]
            // 合成相框和原始图片
            val bitmap = BitmapUtils.combineFrame(frameBitmap, originalBitmap,
                    originalBitmap.width + (frameBitmap.width - iv_frame_image.width),
                    originalBitmap.height + (frameBitmap.height - iv_frame_image.height))
            // 应用图片编辑
            applyPictureEdit(bitmap, true)
            // Closes the panel and clears the tool highlight after the frame has been appended to
            // the history.
            qib_frame_cancel.performClick()
        }
        mFrameAdapter = FrameAdapter()
        mFrameAdapter.setOnItemClickListener { _, _, position ->
            val newFrame = mFrameAdapter.updateCheckPosition(position)
            if (position == 0) {
                val parameter = MediaPickerParameter()
                parameter.requestCode(1)
                mPickerPicture.launch(parameter)
            } else if (newFrame) {
                iv_frame.setImageResource(ThisUtils.getFrameBigList()[position])
            }
        }
        recycler_frame.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (recycler_frame.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        recycler_frame.adapter = mFrameAdapter
        // Until a frame is picked, the preview shows the frame resource at index 1.
        iv_frame.setImageResource(ThisUtils.getFrameBigList()[1])
    }

    /**
     * Appends bitmap as the newest entry, first removing entries past mCurrentPosition. For
     * example, with 4 entries at position 1, entries 2 and 3 go, the new one becomes entry 2, and
     * nothing remains to redo. refresh is false where magic_image already shows the rendered
     * result.
     */
    private fun applyPictureEdit(bitmap: Bitmap, refresh: Boolean) { // 应用图片编辑
        if (mCurrentPosition != mPictureRecord.size - 1) {
            mPictureRecord.removeAll(mPictureRecord.subList(mCurrentPosition + 1, mPictureRecord.size))
        }
        mPictureRecord.add(bitmap)
        mCurrentPosition++
        qib_redo.isEnabled = true
        qib_undo.isEnabled = false
        iv_frame_image.setImageBitmap(mPictureRecord[mCurrentPosition])
        if (refresh) {
            magic_image.setImageBitmap(bitmap)
            magic_image.refresh()
        }
    }

    override fun init() { // 初始化
        topbar.setTitle("图片编辑").setTextColor(Color.WHITE)
        // 返回
        topbar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn)
                .setOnClickListener { finish() }
        topbar.addRightImageButton(R.mipmap.ic_save, R.id.topbar_right_btn)
                .setOnClickListener {
                    // saveRequested is set only after permission is granted. applyPictureEdit
                    // then commits the open tab and saves.
                    PermissionUtils.requestPermissions(activity, "", object : PermissionUtils.PermissionListener {
                        override fun onGranted() {
                            saveRequested = true
                            applyPictureEdit()
                        }
                    }, "android.permission.MANAGE_EXTERNAL_STORAGE")
                }
        val picture = intent.getStringExtra("PICTURE")
        // A missing or empty PICTURE extra ends the screen before any views are wired up.
        if (picture == null || picture.isEmpty()) {
            finish()
            return
        }
        mPicture = picture
        // If the content root wraps the layout in a SwipeBackLayout, swipe-back is turned off for
        // this screen.
        val contentView = findViewById<View>(android.R.id.content)
        if (contentView is ViewGroup) {
            val viewGroup = findViewById<ViewGroup>(android.R.id.content)
            val realContainViewGroup = viewGroup.getChildAt(0)
            if (realContainViewGroup is SwipeBackLayout) {
                realContainViewGroup.setEnableSwipeBack(false)
            }
        }
        // Only the first picked item is used. A failed pick does nothing.
        mPickerPicture = registerForActivityResult(MediaPickerContract()) { mediaPickerResult: MediaPickerResult? ->
            if (mediaPickerResult!!.isSuccess) {
                if (mediaPickerResult.requestCode == 1) { // 相框图片
                    val requestBuilder = Glide.with(this)
                            .load(mediaPickerResult.resultData[0].path)
                    requestBuilder.into(iv_frame)
                } else {
                    // A sticker image loads as a Drawable and is added to sticker_view once ready;
                    // a load failure shows a tip instead.
                    showLoading("")
                    val drawableRequestBuilder = Glide.with(this)
                            .asDrawable()
                    drawableRequestBuilder.load(mediaPickerResult.resultData[0].path)
                    drawableRequestBuilder.into(object : CustomTarget<Drawable>() {

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }

                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            hideLoading()
                            StickerHelper.addDrawableSticker(sticker_view, resource)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            hideLoading()
                            showTipOnView(topbar, "图片有误")
                        }
                    })
                }
            }
        }
        magic_image.setZOrderOnTop(false)
        // Posting waits until the views have been laid out, because setPictureBitmap sizes the
        // preview from the containers' measured width and height.
        container.post {
            loadPicture()
            initPictureEdit()
        }
        showBannerAd(bannerView, findViewById<ViewGroup>(R.id.bannerView2))
    }

    /**
     * Fits the bitmap's aspect ratio into a container. For example, 1200x800 (ratio 1.5) in a
     * 1000x1000 container is wider, so it gets width 1000 and height 666. A null or recycled
     * bitmap changes nothing.
     */
    private fun setPictureBitmap(bitmap: Bitmap?) {
        if (bitmap != null && !bitmap.isRecycled) {
            val lp = fl_picture.layoutParams
            val ripe = bitmap.width / bitmap.height.toFloat()
            if (ripe > fl_picture_container.width / fl_picture_container.height.toFloat()) {
                lp.width = fl_picture_container.width
                lp.height = (fl_picture_container.width / ripe).toInt()
            } else {
                lp.width = (fl_picture_container.height * ripe).toInt()
                lp.height = fl_picture_container.height
            }
            fl_picture.layoutParams = lp
            magic_image.visibility = View.VISIBLE
            magic_image.setImageBitmap(bitmap)
            magic_image.refresh()

            // 调整相框尺寸
            val lp1 = fl_frame.layoutParams
            if (ripe > fl_frame_container.width / fl_frame_container.height.toFloat()) {
                lp1.width = fl_frame_container.width
                lp1.height = (fl_frame_container.width / ripe).toInt()
            } else {
                lp1.width = (fl_frame_container.height * ripe).toInt()
                lp1.height = fl_frame_container.height
            }
            fl_frame.layoutParams = lp1

            // 调整原始图片显示控件
            val lp2 = iv_frame_image.layoutParams
            // The inner image is inset by 20dp inside the frame. For example, at a frame of
            // 1000x666 and 60px of inset, the bounds are 940x606; 1.5 is below 940/606 ≈ 1.55, so
            // it is sized 909x606.
            val padding = 20
            val maxWidth = lp1.width - QMUIDisplayHelper.dp2px(this, padding)
            var maxHeight = lp1.height - QMUIDisplayHelper.dp2px(this, padding)
            if (ripe > maxWidth / maxHeight.toFloat()) {
                lp2.width = maxWidth
                maxHeight = (maxWidth / ripe).toInt()
            } else {
                lp2.width = (ripe * maxHeight).toInt()
            }
            lp2.height = maxHeight
            iv_frame_image.layoutParams = lp2
        }
    }

    /**
     * Commits or discards the work of the previously open tab (currentTab) before another tab
     * opens or the image is saved. It returns early when the same tab is reopened and no save was
     * requested, so no confirm dialog appears. currentTab -1 means no tab has been opened yet, so
     * it saves directly. When saving (saveRequested), this runs again with the same tab and shows
     * that tab's confirm dialog.
     */
    private fun applyPictureEdit() {
        // Opening the tool that is already current changes nothing and shows no dialog.
        if (currentTab == mAdapter.checkPosition && !saveRequested) {
            return
        }
        when (currentTab) {
            -1 -> saveImage()
            0 -> confirmApplyFilter()
            1 -> confirmApplyGraffiti()
            2 -> confirmApplySticker()
            3 -> confirmApplySpecialEffects()
            4 -> confirmApplyAdjust()
            5 -> {
                // The frame is only offered for confirmation when saving with its panel still
                // open. When switching tools, hideEditPanels has already hidden the container, so
                // an uncommitted frame is dropped without a prompt.
                if (fl_frame_container.visibility == View.VISIBLE && saveRequested) {
                    confirmApplyFrame()
                }
                else saveImage()
            }
            6 -> confirmApplyText()
            else -> {
            }
        }
    }

    private fun confirmApplyFilter() {
        // Captured before the dialog, because the next tool's showTabPanel continues while the
        // dialog is up and may switch magic_image to IMAGE_ADJUST. Apply restores this filter
        // before rendering.
        val picked = magic_image.filterType
        showConfirmDialog(magic_image.filterType !== FilterType.NONE, "是否应用当前滤镜？", {
            qiv2_filter_original.performClick()
            magic_image.restore()
            restoreAdjustTab()
        }, {
            showLoading("")
            magic_image.setFilter(picked)
            magic_image.renderBitmap()
            // The rendered bitmap is read after a fixed 1000 ms wait and appended without refresh,
            // since magic_image already shows it. The view then goes back to no filter, because
            // the filter is now baked into the history entry.
            magic_image.postDelayed({
                hideLoading()
                applyPictureEdit(magic_image.bitmap, false)
                qiv2_filter_original.performClick()
                restoreAdjustTab()
                saveImage()
            }, 1000)
        })
    }

    /** The adjust tab, opened while the filter dialog was up, gets its filter back as showTabPanel() sets it. */
    private fun restoreAdjustTab() {
        if (mAdapter.checkPosition == 4) {
            magic_image.setFilter(FilterType.IMAGE_ADJUST)
            rg_adjust.check(R.id.rb_adjust_brightness)
        }
    }

    /**
     * The dialog appears only if strokes exist. Apply merges the stroke layer over the current
     * bitmap as a new entry. Both paths clear and hide the strokes.
     */
    private fun confirmApplyGraffiti() {
        showConfirmDialog(graffiti_view.hasGraffiti(), "是否应用当前涂鸦？", {
            graffiti_view.clearGraffiti() // 清除涂鸦
            graffiti_view.visibility = View.GONE
        }, {
            // 保存涂鸦
            val bitmap = magic_image.bitmap
            val paint = graffiti_view.getPaintBit()
            applyPictureEdit(BitmapUtils.mergeBitmap(bitmap, paint), true)
            graffiti_view.clearGraffiti()
            graffiti_view.visibility = View.GONE
            saveImage()
        })
    }

    /**
     * Locked while createBitmap captures the stickers, then unlocked. Apply merges the capture
     * over the current bitmap. Both paths remove every sticker.
     */
    private fun confirmApplySticker() {
        showConfirmDialog(!sticker_view.isEmpty(), "是否应用当前贴纸？", {
            sticker_view.removeAllStickers()
        }, {
            sticker_view.setLocked(true)
            applyPictureEdit(BitmapUtils.mergeBitmap(magic_image.bitmap, sticker_view.createBitmap()), true)
            sticker_view.setLocked(false)
            sticker_view.removeAllStickers()
            saveImage()
        })
    }

    /**
     * Text tool: the same flow as confirmApplySticker, over the same sticker_view. Any image
     * stickers still there are merged or removed along with the text.
     */
    private fun confirmApplyText() {
        showConfirmDialog(!sticker_view.isEmpty(), "是否应用当前文字？", {
            sticker_view.removeAllStickers()
        }, {
            sticker_view.setLocked(true)
            applyPictureEdit(BitmapUtils.mergeBitmap(magic_image.bitmap, sticker_view.createBitmap()), true)
            sticker_view.setLocked(false)
            sticker_view.removeAllStickers()
            saveImage()
        })
    }

    private fun confirmApplySpecialEffects() {
        // An unchecked box means an effect overlay is showing. Checking it again hides the overlay
        // and clears the highlight on both paths.
        showConfirmDialog(!cb_special_effects.isChecked, "是否应用当前特效？", {
            cb_special_effects.isChecked = true
        }, {
            // The visible overlay is snapshotted from its view and merged over the current bitmap
            // as a new entry.
            val effectsBitmap = BitmapUtils.viewToBitmap(special_effects_view)
            applyPictureEdit(BitmapUtils.mergeBitmap(magic_image.bitmap, effectsBitmap), true)
            cb_special_effects.isChecked = true
            saveImage()
        })
    }

    private fun confirmApplyAdjust() {
        // The dialog appears when any raw value differs from its resetAdjustments neutral value.
        // Discard restores magic_image; apply renders and waits 1000 ms before appending, as in
        // confirmApplyFilter. Both paths reset the values afterwards.
        showConfirmDialog(contrast != -50F
                || exposure != 0F
                || saturation != 0F
                || sharpness != 0F
                || brightness != 0F
                || hue != 0F, "是否应用当前调整？", {
            magic_image.restore()
            resetAdjustments()
        }, {
            showLoading("")
            magic_image.renderBitmap()
            magic_image.postDelayed({
                hideLoading()
                applyPictureEdit(magic_image.bitmap, false)
                resetAdjustments()
                saveImage()
            }, 1000)
        })
    }

    /**
     * Posted to run after the ad closes. The current panel closes first while
     * mAdapter.checkPosition still names it. Tapping the tool that is already open leaves it
     * closed; a different tool is opened through showTabPanel.
     */
    override fun onAdClosed() {
        super.onAdClosed()
        topbar.post {
            if (pendingType != -1) {
                hideEditPanels()
                if (mAdapter.checkPosition != pendingType) {
                    mAdapter.updateCheckPosition(pendingType)
                    showTabPanel()
                } else {
                    mAdapter.updateCheckPosition(-1)
                }
            }
        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch, so one action always runs.
     * Discard is followed by saveImage here, and each onApply shown calls saveImage itself, so a
     * pending save continues either way. With showDialog false the edit is discarded at once.
     */
    private fun showConfirmDialog(showDialog: Boolean, message: String?, onDiscard: () -> Unit, onApply: () -> Unit) {
        if (showDialog) {
            QMUIDialog.MessageDialogBuilder(this)
                    .run {
                        setCanceledOnTouchOutside(false)
                        setCancelable(false)
                        setMessage(message)
                        addAction("取消") { dialog, _ ->
                            dialog.dismiss()
                            onDiscard()
                            saveImage()
                        }
                        addAction("应用") { dialog, _ ->
                            dialog.dismiss()
                            onApply()
                        }
                    }.show()
        } else { // 无需确认时直接放弃当前编辑
            onDiscard()
            saveImage()
        }
    }

    /**
     * Raw slider values, -100 to 100 (hue 0 to 360), stored by toAdjustValue and restored when an
     * adjustment is reselected.
     */
    private var exposure = 0F
    private var saturation = 0F
    private var sharpness = 0F
    private var brightness = 0F
    private var hue = 0F
    /**
     * Created by the init functions that initPictureEdit calls.
     */
    private lateinit var mFilterAdapter: CameraFilterAdapter
    private lateinit var mStickerAdapter: StickerAdapter
    private lateinit var mFrameAdapter: FrameAdapter
    private lateinit var mTxtColorAdapter: GraffitiColorAdapter
    private lateinit var mTypefaceAdapter: TypefaceAdapter
    private lateinit var mSpecialEffectsAdapter: SpecialEffectsAdapter
    private lateinit var mAdapter: PictureEditAdapter
    /**
     * Tool index chosen before the ad; onAdClosed acts only when it is not -1.
     */
    private var pendingType = -1

    // 将 0~100 的进度映射到 [start, end] 区间
    private fun mapToRange(i: Int, start: Float, end: Float): Float {
        // For example, i = 25 over [0, 4] gives 4 * 25 / 100 + 0 = 1.0. (end - start) is a Float,
        // so the division is not an integer division.
        return (end - start) * i / 100 + start
    }

    /**
     * Neutral contrast is -50 rather than 0; on the slider that maps to 1.0.
     */
    private var contrast = -50F
    private val mSpecialEffectsBig = ArrayList<Int>()
    /**
     * Holds the clicked adapter item, not its position; -1 means none. It is passed back to
     * updateCheckItem when the effect box is unchecked.
     */
    private var selectedEffect = -1
    private val mStickerBig = ArrayList<Int>()
    /**
     * The sticker group shown, so re-tapping it in switchStickerCategory does nothing.
     */
    private var stickerGroup = 1
    /**
     * The parameter passed with each live slider change in adjustFilter.
     */
    private var filterType = FilterType.BRIGHTNESS

    /**
     * With a tool open, back only closes its panel; the pending work stays and is confirmed on the
     * next tool switch or save. With no tool open, leaving requires confirmation.
     */
    override fun handleBack() {
        if (mAdapter.checkPosition != -1) {
            hideEditPanels()
            mAdapter.updateCheckPosition(-1)
            return
        }
        val dialog = QMUIDialog.MessageDialogBuilder(this)
        dialog
                .setMessage("确定退出图片编辑？")
                .addAction("取消") { d, _ -> d.dismiss() }
                .addAction("确定") { d, _ ->
                    d.dismiss()
                    super.handleBack()
                }
        dialog.show()
    }

    private fun initGraffitiControls() {
        qib_graffiti_cancel.setOnClickListener {
            hideEditPanels()
            mAdapter.updateCheckPosition(-1)
        }
        // OK only closes the panel; strokes stay on graffiti_view until confirmApplyGraffiti
        // merges or clears them.
        qib_graffiti_ok.setOnClickListener { qib_graffiti_cancel.performClick() }
        qib_graffiti.isSelected = true
        qib_graffiti.setOnClickListener { // 画笔
            graffiti_view.setEraser(false)
            qib_graffiti.isSelected = true
            qib_graffiti_eraser.isSelected = false
            // Bar progress is width minus 5, so brush and eraser widths are kept apart and each
            // tool shows its own width; for example, width 15 shows progress 10.
            sb_graffiti_size.progress = graffiti_view.getGraffitiWidth().toInt() - 5
        }
        qib_graffiti_eraser.setOnClickListener { // 橡皮
            graffiti_view.setEraser(true)
            qib_graffiti.isSelected = false
            qib_graffiti_eraser.isSelected = true
            sb_graffiti_size.progress = graffiti_view.getEraserWidth().toInt() - 5
        }
        sb_graffiti_size.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            // Applied on release to whichever tool is selected, as progress + 5. For example,
            // progress 0 gives width 5.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (qib_graffiti.isSelected) {
                    graffiti_view.setGraffitiWidth((sb_graffiti_size.progress + 5).toFloat())
                } else {
                    graffiti_view.setEraserWidth((sb_graffiti_size.progress + 5).toFloat())
                }
            }
        })

        // 涂鸦颜色列表
        val colorAdapter = GraffitiColorAdapter()

        // 涂鸦颜色事件监听
        colorAdapter.setOnItemClickListener { _, _, position ->
            if (colorAdapter.updateCheckPosition(position)) {
                val pixel = colorAdapter.getItem(position)
                graffiti_view.setColor(pixel)
            }
        }

        // 初始化涂鸦颜色列表
        recycler_graffiti_color.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (recycler_graffiti_color.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        recycler_graffiti_color.adapter = colorAdapter
    }
}
