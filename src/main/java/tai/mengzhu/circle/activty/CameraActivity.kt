/*
 * Runs a camera screen that shows a live filtered preview, takes a photo (right away or after a
 * countdown), saves it and opens it in PsActivity. Preview size, camera facing, countdown and
 * chosen filter are kept in one SpUtils store under fixed keys. restoreSettings reads them,
 * initFilters builds the two filter lists, and bindListeners wires the controls. The preview is
 * created only after permissions are granted, so every cameraView call goes through a null-safe
 * call and does nothing before then. The photo callback re-enables the shutter, launches the
 * editor, posts a refresh event and closes this screen.
 */
package tai.mengzhu.circle.activty

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.mnvc.sdfgh.R as AppR
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction
import com.quexin.pickmedialib.entity.MediaPickerParameter
import com.quexin.pickmedialib.result.contract.MediaPickerContract
import com.quexin.pickmedialib.utils.permission.PermissionUtils
import com.zero.magicshow.common.callback.InitFilterListener
import com.zero.magicshow.common.callback.TakePhotoListener
import com.zero.magicshow.common.config.Constants
import com.zero.magicshow.core.filter.utils.MagicFilterType
import com.zero.magicshow.core.widget.MagicCameraView2
import com.zero.magicshow.widget.CountdownView
import org.greenrobot.eventbus.EventBus
import tai.mengzhu.circle.R
import tai.mengzhu.circle.ad.AdActivity
import tai.mengzhu.circle.adapter.CameraFilterAdapter
import tai.mengzhu.circle.adapter.FilterAdapter1
import tai.mengzhu.circle.entity.RefreshWorkEvent
import tai.mengzhu.circle.entity.TabModel
import tai.mengzhu.circle.util.BitmapUtils
import tai.mengzhu.circle.util.SpUtils

/**
 * Activity whose layout and banner ads come from AdActivity; back presses go through handleBack,
 * which closes the filter panel before leaving.
 */
@SuppressLint("all")
class CameraActivity : AdActivity() {
    /**
     * Preview size mode: 0 is full 9:16, 2 is 3:4, 3 is 1:1 and 4 is 1:2, as set in showSizeMenu
     * and applied by applyRatio or applyFullRatio.
     */
    private var sizeMode = 0
    private lateinit var spUtils: SpUtils
    /**
     * Countdown seconds before capture; toggleCountdown only ever sets 0 or 3, and 0 means shoot
     * at once.
     */
    private var countdown = 0

    /**
     * Stays null until startCameraView runs after the permission grant, and is replaced each time
     * that method runs.
     */
    private var cameraView: MagicCameraView2? = null
    private lateinit var filterAdapter: CameraFilterAdapter

    /**
     * Name of the preference store; the four keys below hold size mode, back-camera flag, camera
     * filter index and countdown.
     */
    private val spName = "sp_camear"
    private val sizeKey = "camera_size"
    private val facingKey = "camera_is_back"
    private val filterKey = "camera_filter"
    private val countdownKey = "camera_count_down"

    /**
     * Filter passed by the caller; NONE means no filter is preselected in the type list when the
     * delayed block in initFilters runs.
     */
    private var filterType: MagicFilterType = MagicFilterType.NONE

    override fun getLayoutId(): Int {
        return AppR.layout.activity_camera
    }

    override fun init() {
        // Read only when the extra exists; the cast throws if the extra holds something other than
        // a MagicFilterType.
        intent.takeIf { it.hasExtra("filterType") }?.run {
            filterType = getSerializableExtra("filterType") as MagicFilterType
        }

        showBannerAd(findViewById(R.id.fl_ad_container1), findViewById(R.id.fl_ad_container2))

        // Order matters: restoreSettings creates spUtils, which initFilters and the listeners use.
        restoreSettings()
        initFilters()
        bindListeners()
        // The preview is built only in onGranted, so if permission is refused no camera view is
        // created and capture, flash and switch calls do nothing.
        PermissionUtils.requestPermissions(
            activity,
            "",
            object : PermissionUtils.PermissionListener {
                override fun onGranted() {
                    startCameraView()
                }
            },
            Manifest.permission.MANAGE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )
    }

    //启动相机
    private fun startCameraView() {
        // Posted so it runs after layout, when fl_camera has a real width and height for the ratio
        // below.
        findViewById<FrameLayout>(R.id.fl_camera_container).post {
            // 先清空，再创建新的相机预览
            findViewById<FrameLayout>(R.id.fl_camera).removeAllViews()

            cameraView = MagicCameraView2(this@CameraActivity)
            cameraView?.setZOrderOnTop(false)
            // Ratio is height over width; a 1080 by 1920 area gives 1920 / 1080 ≈ 1.78.
            cameraView?.setRatio(findViewById<FrameLayout>(R.id.fl_camera).height / findViewById<FrameLayout>(R.id.fl_camera).width.toFloat())
            // 设置是否是朝向后面的的Camera，默认是朝向后面的
            cameraView?.setIsBackCamera(spUtils.getBoolean(facingKey, true))
            cameraView?.setInitFilterListener(object :
                InitFilterListener {
                // Runs once the view's filter system is ready, which is after initFilters has
                // already tried setFilter while cameraView was still null.
                override fun onInit() {
                    // 恢复点击保存的美颜
                    val pos: Int = spUtils.getInt(filterKey, -1)
                    // -1 is the stored value for the original, unfiltered look, as written by the
                    // original-image button.
                    if (pos != -1) {
                        cameraView?.setFilter(filterAdapter.getItem(pos))
                    }
                }
            })

            cameraView?.setTakePhotoListener(object : TakePhotoListener {
                // UI work is wrapped in runOnUiThread, so this callback may arrive off the main
                // thread; the bitmap save between the two blocks runs on the calling thread.
                override fun onTakePhoto(bmp: Bitmap?) {
                    runOnUiThread {
                        // The flash button goes back to its off state after every capture.
                        findViewById<QMUIAlphaImageButton>(R.id.qib_flash).run {
                            isSelected = false
                            setImageResource(AppR.mipmap.ic_camera_flash_off)
                        }
                    }

                    val cachePath = BitmapUtils.saveBitmap(this@CameraActivity, bmp)

                    runOnUiThread {
                        // Undoes the isClickable = false set in takePhoto.
                        findViewById<QMUIAlphaImageButton>(R.id.qib_take_photo).isClickable = true
                        if (countdown > 0) {
                            // Restores the countdown label to the configured seconds.
                            findViewById<CountdownView>(R.id.countdown_view).setSecond(
                                countdown.toString()
                            )
                        }
                        // Opens the editor with the saved file path, tells listeners to refresh,
                        // then closes this screen.
                        PsActivity.Companion.launch(this@CameraActivity, cachePath)
                        EventBus.getDefault().post(RefreshWorkEvent())
                        finish()
                    }

                }

            })
            findViewById<FrameLayout>(R.id.fl_camera).addView(cameraView)
        }
    }

    /**
     * Reapplies the saved size mode; mode 0 has no branch and leaves the container with its layout
     * file settings.
     */
    private fun restoreSettings() {
        spUtils = SpUtils(this, spName)
        sizeMode = spUtils.getInt(sizeKey, sizeMode)
        when (sizeMode) {
            2 -> applyRatio(3, 4, AppR.mipmap.ic_camera_size2)
            3 -> applyRatio(1, 1, AppR.mipmap.ic_camera_size3)
            4 -> applyRatio(1, 2, AppR.mipmap.ic_camera_size4)
        }

        countdown = spUtils.getInt(countdownKey, countdown)
        // toggleCountdown only ever stores 0 or 3, so 3 is the only value that needs a label.
        if (countdown == 3) {
            findViewById<CountdownView>(R.id.countdown_view).setSecond(countdown.toString())
        }
    }

    private fun bindListeners() {
        findViewById<QMUIAlphaImageButton>(R.id.qib_size).setOnClickListener { showSizeMenu() }
        findViewById<QMUIAlphaTextView>(R.id.qtv_count_down).setOnClickListener { toggleCountdown() }
        // When the countdown ends it triggers the same capture as an immediate shot.
        findViewById<CountdownView>(R.id.countdown_view).setListener(object : CountdownView.CountdownListener {
            override fun onFinish() {
                //启动相机拍照
                cameraView?.cameraEngine2?.takePhoto()
            }
        })
        findViewById<QMUIAlphaImageButton>(R.id.qib_flash).setOnClickListener { toggleFlash() }
        findViewById<QMUIAlphaImageButton>(R.id.qib_switch_camera).setOnClickListener { switchCamera() }
        findViewById<QMUIAlphaImageButton>(R.id.qib_back).setOnClickListener { handleBack() }

        // The result API needs registration before the activity reaches STARTED, so this must stay
        // on the init path, not inside the click handler.
        val pickLauncher = registerForActivityResult(MediaPickerContract()) {
            if (it.isSuccess) {
                // Only the first picked image is opened in the editor.
                PsActivity.Companion.launch(this, it.resultData[0].path)
                finish()
            }
        }
        findViewById<QMUIAlphaTextView>(R.id.qtv_album).setOnClickListener {
            setFilterPanelVisible(false)
            pickLauncher.launch(MediaPickerParameter().apply {
                image()
            })
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_take_photo).setOnClickListener { takePhoto() }
        // Toggles the filter panel: shown if it is hidden, hidden if it is visible.
        findViewById<QMUIAlphaImageButton>(R.id.qib_filter).setOnClickListener {
            setFilterPanelVisible(
                findViewById<ConstraintLayout>(R.id.cl_filter).visibility != View.VISIBLE
            )
        }
    }

    /**
     * Builds a popup with four size entries; each dismisses the popup, ignores choosing the
     * current mode, then saves the new mode and relayouts the preview.
     */
    private fun showSizeMenu() {
        setFilterPanelVisible(false)
        val action = QMUIPopups.quickAction(
            mContext,
            QMUIDisplayHelper.dp2px(mContext, 60),
            QMUIDisplayHelper.dp2px(mContext, 70)
        )
        action.borderColor(Color.WHITE)
        action.bgColor(Color.WHITE)
        action.radius(QMUIDisplayHelper.dp2px(mContext, 5))
        action.skinManager(
            QMUISkinManager.defaultInstance(
                mContext
            )
        )
        action.shadow(false)
        action.addAction(QMUIQuickAction.Action().apply {
            icon(AppR.mipmap.ic_camera_size1)
            onClick { quickAction, clickedAction, position ->
                quickAction.dismiss()
                if (sizeMode == 0) {
                    return@onClick
                }
                sizeMode = 0
                spUtils.putInt(sizeKey, sizeMode)
                applyFullRatio()
            }
        })
        action.addAction(QMUIQuickAction.Action().apply {
            icon(AppR.mipmap.ic_camera_size2)
            onClick { quickAction, clickedAction, position ->
                quickAction.dismiss()
                if (sizeMode == 2) {
                    return@onClick
                }
                sizeMode = 2
                spUtils.putInt(sizeKey, sizeMode)
                applyRatio(3, 4, AppR.mipmap.ic_camera_size2)
            }
        })
        action.addAction(QMUIQuickAction.Action().apply {
            icon(AppR.mipmap.ic_camera_size3)
            onClick { quickAction, clickedAction, position ->
                quickAction.dismiss()
                if (sizeMode == 3) {
                    return@onClick
                }
                sizeMode = 3
                spUtils.putInt(sizeKey, sizeMode)
                applyRatio(1, 1, AppR.mipmap.ic_camera_size3)
            }
        })

        action.addAction(QMUIQuickAction.Action().apply {
            icon(AppR.mipmap.ic_camera_size4)
            onClick { quickAction, clickedAction, position ->
                quickAction.dismiss()
                if (sizeMode == 4) {
                    return@onClick
                }
                sizeMode = 4
                spUtils.putInt(sizeKey, sizeMode)
                applyRatio(1, 2, AppR.mipmap.ic_camera_size4)
            }
        })
        action.show(findViewById(R.id.qib_size))
    }

    /**
     * The shutter stays unclickable until onTakePhoto re-enables it, which blocks repeated
     * captures while one is pending.
     */
    private fun takePhoto() {
        setFilterPanelVisible(false)
        findViewById<QMUIAlphaImageButton>(R.id.qib_take_photo)?.run {
            isClickable = false
        }

        if (countdown > 0) {
            // With a 3 second countdown the view counts down and its onFinish listener takes the
            // photo.
            findViewById<CountdownView>(R.id.countdown_view).start(countdown)
        } else {
            //启动相机拍照
            cameraView?.cameraEngine2?.takePhoto()
        }
    }

    private fun slideInView(view: View) {
        // Slides the view in from the left over 200 ms.
        QMUIViewHelper.slideIn(
            view,
            200,
            null,
            true,
            QMUIDirection.LEFT_TO_RIGHT
        )
    }

    private fun toggleFlash() {
        setFilterPanelVisible(false)
        findViewById<QMUIAlphaImageButton>(R.id.qib_flash).run {
            // The button shows whatever switchFlash returns; with no camera view the result is
            // false, so the button stays off.
            val ok: Boolean = cameraView?.cameraEngine2?.switchFlash(!isSelected) ?: false
            isSelected = ok
            val res = if (isSelected) {
                AppR.mipmap.ic_camera_flash_on
            } else {
                AppR.mipmap.ic_camera_flash_off
            }
            setImageResource(res)
        }
    }

    private fun switchCamera() {
        // Clicking the lit flash button runs toggleFlash, which turns flash off and also hides the
        // filter panel, so both branches close the panel.
        if (findViewById<QMUIAlphaImageButton>(R.id.qib_flash).isSelected) {
            findViewById<QMUIAlphaImageButton>(R.id.qib_flash).performClick()
        } else {
            setFilterPanelVisible(false)
        }
        // Saves the negation of switchCamera's result; with no camera view that is !false, so true
        // is stored.
        spUtils.putBoolean(facingKey, !(cameraView?.switchCamera() ?: false))
    }

    /**
     * Pins the container to the parent's top and bottom (0 is the parent id) and sets height 0, so
     * the W:H ratio decides its size; for 3:4 a 1080 px wide container becomes 1440 px tall and
     * the preview ratio is 4 / 3 ≈ 1.33.
     */
    private fun applyRatio(ratioX: Int, ratioY: Int, resId: Int) {
        cameraView?.setRatio(ratioY / ratioX.toFloat())
        val lp = findViewById<FrameLayout>(R.id.fl_camera_container).layoutParams as ConstraintLayout.LayoutParams
        lp.topToTop = 0
        lp.bottomToBottom = 0
        lp.dimensionRatio = "${ratioX}:${ratioY}"
        lp.height = 0
        findViewById<FrameLayout>(R.id.fl_camera_container).layoutParams = lp
        findViewById<QMUIAlphaImageButton>(R.id.qib_size).setImageResource(resId)
    }

    /**
     * Unlike applyRatio, the bottom constraint is removed so the container hangs from the top;
     * 9:16 at 1080 px wide gives 1920 px tall, matching a preview ratio of 16 / 9.
     */
    private fun applyFullRatio() {
        cameraView?.setRatio(16 / 9f)
        val lp = findViewById<FrameLayout>(R.id.fl_camera_container).layoutParams as ConstraintLayout.LayoutParams
        lp.topToTop = 0
        lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        lp.dimensionRatio = "9:16"
        lp.height = 0
        findViewById<FrameLayout>(R.id.fl_camera_container).layoutParams = lp
        findViewById<QMUIAlphaImageButton>(R.id.qib_size).setImageResource(AppR.mipmap.ic_camera_size1)
    }

    private fun toggleCountdown() {
        setFilterPanelVisible(false)
        // Switches between off and 3 seconds and saves the new value.
        if (countdown == 0) {
            countdown = 3
            findViewById<CountdownView>(R.id.countdown_view).setSecond("3")
        } else {
            countdown = 0
            findViewById<CountdownView>(R.id.countdown_view).setSecond("")
        }
        spUtils.putInt(countdownKey, countdown)
    }

    private fun initFilters() {
        // A position in TabModel data picks the shutter icon; the value 10 uses the default shoot
        // icon instead, and any other value must be a valid index.
        val pos = intent.getIntExtra("type", 0)
        val filterTypes = Constants.FILTER_TYPES
        val filterTypeList = filterTypes.asList()
        val typeAdapter = FilterAdapter1(filterTypeList)
        if (pos != 10) {
            findViewById<QMUIAlphaImageButton>(R.id.qib_take_photo).setImageResource(TabModel.getData()[pos].img)
        } else {
            findViewById<QMUIAlphaImageButton>(R.id.qib_take_photo).setImageResource(AppR.mipmap.ic_camera_shoot)
        }
        // A position from the caller wins and is saved; otherwise the last saved camera filter is
        // used, with -1 meaning none.
        var filterPos = intent.getIntExtra("pos", -1)
        if (filterPos != -1) {
            // Posted, as the list gets its layout manager and adapter further down.
            findViewById<RecyclerView>(R.id.recycler_camera_filter).apply { post { scrollToPosition(filterPos) } }
            spUtils.putInt(filterKey, filterPos)
        } else {
            filterPos = spUtils.getInt(filterKey, -1)
        }
        filterAdapter = CameraFilterAdapter(filterPos)
        // cameraView is still null here because the preview is created later, so the saved filter
        // is applied by the onInit callback instead.
        cameraView?.setFilter(filterAdapter.getItem(filterPos))
        filterAdapter.setOnItemClickListener { adapter, view, position ->
            if (filterAdapter.updateCheckPosition(position)) {
                spUtils.putInt(filterKey, position)
                cameraView?.setFilter(filterAdapter.getItem(position))
                findViewById<ImageView>(R.id.qiv2_filter_original_check).visibility = View.GONE
            }
        }
        findViewById<RecyclerView>(R.id.recycler_camera_filter).apply {
            layoutManager = LinearLayoutManager(this@CameraActivity, RecyclerView.HORIZONTAL, false)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            this.adapter = filterAdapter
        }
        // The original-image check mark is hidden whenever a camera filter is selected.
        if (filterPos != -1) {
            findViewById<ImageView>(R.id.qiv2_filter_original_check).visibility = View.GONE
        }
        // Resets to no filter and stores -1, the value onInit skips.
        findViewById<QMUIRadiusImageView2>(R.id.qiv2_filter_original).setOnClickListener {
            findViewById<ImageView>(R.id.qiv2_filter_original_check).visibility = View.VISIBLE
            filterAdapter.updateCheckPosition(-1)
            cameraView?.setFilter(MagicFilterType.NONE)
            spUtils.putInt(filterKey, -1)
        }
        findViewById<RecyclerView>(R.id.recycler_filter).run {
            layoutManager = LinearLayoutManager(this@CameraActivity, RecyclerView.HORIZONTAL, false)
            this.adapter = typeAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        // Choices from this type list are applied to the preview but, unlike the camera filter
        // list, are not saved.
        typeAdapter.setOnItemClickListener { adapter, view, position ->
            typeAdapter.updateCheckPosition(position)
            val item = typeAdapter.getItem(position)
            cameraView?.setFilter(item)
            findViewById<RecyclerView>(R.id.recycler_filter).scrollToPosition(position)
        }

        // Runs 300 ms after init; if a filter type was passed in, it slides in the type list and
        // selects that type there.
        findViewById<QMUIAlphaTextView>(R.id.qtv_album).postDelayed({
            filterType.takeIf {
                it != MagicFilterType.NONE
            }?.run {
                slideInView(findViewById(R.id.ll_filter))
                val idx = typeAdapter.getItemPosition(this)
                // The filter is applied and scrolled to only when updateCheckPosition returns true
                // for the found index.
                if (typeAdapter.updateCheckPosition(idx)) {
                    cameraView?.setFilter(this)
                    findViewById<RecyclerView>(R.id.recycler_filter).scrollToPosition(idx)
                }
            }
        }, 300)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The first back press closes an open filter panel; only a press with the panel closed leaves
     * the screen.
     */
    override fun handleBack() {
        if (findViewById<View>(R.id.cl_filter).visibility == View.VISIBLE) {
            setFilterPanelVisible(false)
        } else {
            super.handleBack()
        }
    }

    private fun setFilterPanelVisible(visible: Boolean) {
        // GONE removes the panel from layout; most controls call this with false before doing
        // their own action.
        findViewById<View>(R.id.cl_filter).visibility = if (visible) View.VISIBLE else View.GONE
    }
}
