/*
 * Shows a full-screen bottom sheet where the user picks a language and a scene, sees the remaining
 * duration and the amount this audio will use, and submits the choice through onSubmitClick. The
 * constructor builds the whole UI: it sets up the window, seeds the selections from translateFrom
 * and sceneList, fills the text fields and wires the click handlers. Tapping a field opens a child
 * selection dialog, and its callback writes back to selectLanguage or selectScene, the two pieces
 * of state the submit handler reads. Dragging the handle moves the panel, which then either slides
 * out and dismisses or springs back. show() clears any offset left over before each display.
 */
package com.lorretia.app.ui.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.ImageView
import com.lorretia.app.R
import com.lorretia.app.databinding.BottomDialogAudioZxTransferBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.millisecondFormatFullTime
import com.lorretia.app.ext.millisecondFormatTime
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.http.entity.AudioZxLanguageEntity
import com.lorretia.app.http.entity.AudioZxSceneEntity
import com.lorretia.app.http.entity.UserVipAiHjInterestsResp
import com.lorretia.app.utils.UserPreferenceReporter

/**
 * 底部弹窗
 *
 * 从底部弹出，用户可在此选择语言、场景，
 * 并显示剩余时长与本次消耗时长。
 *
 * @param activity 宿主 Activity
 * @param translateFrom 初始选中语言的 language 字段（对应 kAudioZxLanguageList 中的 language）
 * @param sceneList 场景列表（从父页面传入）
 * @param vipAiHjInterestsResp VIP 权益资源（含剩余时长）
 * @param originalAudioDuration 原音频时长（毫秒）
 * @param detailEntity 音频详情实体，用于判断 hjType 决定是否展示智能命名开关
 */
@SuppressLint("SetTextI18n")
class AudioZxTransferDialog(
    val activity: Activity,
    val translateFrom: String, // 初始选中语言的 language 字段
    val sceneList: List<AudioZxSceneEntity>,
    val vipAiHjInterestsResp: UserVipAiHjInterestsResp,
    val originalAudioDuration: Long,
    val detailEntity: AudioDetailEntity
) : Dialog(activity) {

    companion object {
        const val TAG = "AudioZxTransferDialog"

        /**
         * 语言完整列表
         * label 为 UI 展示名，language 为语言标识
         */
        val kAudioZxLanguageList = listOf(
            AudioZxLanguageEntity("中文", "zh", "16k_zh_large"),
            AudioZxLanguageEntity("英文", "en", "16k_zh_en"),
            AudioZxLanguageEntity("日语", "jp", "16k_multi_lang"),
            AudioZxLanguageEntity("法语", "fra", "16k_multi_lang"),
            AudioZxLanguageEntity("俄语", "ru", "16k_multi_lang"),
            AudioZxLanguageEntity("德语", "de", "16k_multi_lang"),
            AudioZxLanguageEntity("韩语", "kor", "16k_multi_lang"),
            AudioZxLanguageEntity("西班牙语", "spa", "16k_multi_lang"),
            AudioZxLanguageEntity("意大利语", "it", "16k_multi_lang"),
            AudioZxLanguageEntity("阿拉伯语", "ara", "16k_multi_lang"),
            AudioZxLanguageEntity("菲律宾语", "fil", "16k_multi_lang"),
            AudioZxLanguageEntity("印地语", "hi", "16k_multi_lang"),
            AudioZxLanguageEntity("印尼语", "id", "16k_multi_lang"),
            AudioZxLanguageEntity("马来语", "may", "16k_multi_lang"),
            AudioZxLanguageEntity("葡萄牙语", "pt", "16k_multi_lang"),
            AudioZxLanguageEntity("泰语", "th", "16k_multi_lang"),
            AudioZxLanguageEntity("土耳其语", "tr", "16k_multi_lang"),
            AudioZxLanguageEntity("越南语", "vie", "16k_multi_lang")
        )
    }

    // ViewBinding 持有布局引用，避免重复 findViewById 调用
    private val viewBinding = BottomDialogAudioZxTransferBinding.inflate(layoutInflater)

    // 关闭按钮
    var ivClose: ImageView = viewBinding.ivClose

    // 当前选中的语言，初始值由 translateFrom 查找或取列表首项
    private var selectLanguage: AudioZxLanguageEntity? = null

    // 当前选中的场景，初始取列表首项
    private var selectScene: AudioZxSceneEntity? = null

    // 提交按钮点击回调，参数为用户最终选中的语言、场景与智能命名开关
    // 开关开启时为 1，关闭时为 0；hjType 非 import/importVideo 时始终为 null
    var onSubmitClick: ((AudioZxLanguageEntity?, AudioZxSceneEntity?, Int?) -> Unit)? = null

    init {
        setContentView(viewBinding.root)

        // Both dimensions are MATCH_PARENT, so the layout itself handles taps outside the panel.
        // Edits to this LayoutParams object take effect only when it is assigned back through
        // window.attributes in the let block.
        window?.attributes?.apply {
            gravity = Gravity.BOTTOM
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            dimAmount = 0.5f
            windowAnimations = R.style.BottomDialogAnimation
        }?.let { lp ->
            window?.apply {
                attributes = lp
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                // 导航栏设为白色
                navigationBarColor = Color.WHITE
                // From Android 10 this stops the system from drawing a contrast scrim over the
                // white navigation bar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    setNavigationBarContrastEnforced(false)
                }
            }
        }

        // With both turned off, neither an outside tap nor the back key closes the dialog. Within
        // this class, only a tap on dialogDimView or a swipe on the drag handle calls dismiss().
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        viewBinding.dialogDimView.setOnSingleClickListener {
            dismiss()
        }
        setupSwipeToDismiss()

        // translateFrom 非空时在列表中查找对应条目，fallback 到列表第一个（中文）
        if (translateFrom.isNotEmpty()) {
            // find returns null when no entry's language equals translateFrom, for example "fr"
            // instead of "fra". The fallback below then picks the first entry, "zh".
            selectLanguage = kAudioZxLanguageList.find { it.language == translateFrom }
        }
        if (selectLanguage == null) {
            selectLanguage = kAudioZxLanguageList.first()
        }
        // 场景默认选中列表第一项
        if (sceneList.isNotEmpty()) {
            // With an empty sceneList, selectScene stays null, the scene field shows empty text
            // and submit passes a null scene.
            selectScene = sceneList.first()
        }

        // 初始化语言与场景的输入框显示
        viewBinding.itcLanguage.setText(selectLanguage?.label ?: "")
        viewBinding.itcScene.setText(selectScene?.label ?: "")

        // 剩余时长
        viewBinding.tvRemainDuration.text = vipAiHjInterestsResp.remainingDuration.millisecondFormatTime()
        // 本次消耗时长：原音频时长（负号前缀表示扣减）
        viewBinding.tvUseDuration.text = "-" + originalAudioDuration.millisecondFormatFullTime()

        // 点击语言选择区域处理选语言逻辑
        viewBinding.selectLanguageView.setOnSingleClickListener {
            performSelectLanguage()
        }
        // 点击场景选择区域处理选场景逻辑
        viewBinding.selectSceneView.setOnSingleClickListener {
            performSelectScene()
        }

        // hjType 为 import 或 importVideo 时才展示智能命名开关，
        // 否则隐藏该布局；开关状态初始取用户偏好设置
        val isImportType = detailEntity.hjType == "import" || detailEntity.hjType == "importVideo"
        // The switch starts from the saved preference, but nothing here writes the toggled value
        // back. Its state is read only when submit is tapped.
        if (isImportType) {
            viewBinding.itcRename.VISIBLE()
            viewBinding.switchRename.isChecked = UserPreferenceReporter.isImportFileSmartNameEnabled()
        } else {
            viewBinding.itcRename.GONE()
        }

        // Submit does not dismiss the dialog; closing is left to onSubmitClick, and with no
        // callback set the tap does nothing. The hjType test repeats isImportType, so the value
        // always matches whether the switch was shown.
        viewBinding.buttonSubmit.setOnSingleClickListener {
            // 开关隐藏时传 null，显示时 true → 1，false → 0
            val isRenameValue: Int? = if (detailEntity.hjType == "import" || detailEntity.hjType == "importVideo") {
                if (viewBinding.switchRename.isChecked) 1 else 0
            } else null
            onSubmitClick?.invoke(selectLanguage, selectScene, isRenameValue)
        }
    }

    /**
     * With animate set, the panel eases to the target over 180 ms. Otherwise it jumps there at
     * once, which lets it follow a finger on every move event.
     */
    private fun applySheetTranslation(translationY: Float, animate: Boolean = false) {
        if (animate) {
            viewBinding.zxTransferPanel.animate()
                .translationY(translationY)
                .setDuration(180L)
                .start()
            return
        }
        viewBinding.zxTransferPanel.translationY = translationY
    }

    /**
     * 处理点击语言选择区域：弹出单选列表弹窗，选中后更新选择结果和展示文本
     */
    private fun performSelectLanguage() {
        // 创建语言选择弹窗，初始选中当前已选语言
        val dialog = AudioZxLangSelectDialog(activity, selectLanguage, kAudioZxLanguageList)

        // 监听语言选中事件
        dialog.onLanguageClick = { language ->
            // 更新当前选中语言
            selectLanguage = language

            // 更新本地展示文本
            viewBinding.itcLanguage.setText(language.label)

            // 关闭子弹窗
            dialog.dismiss()
        }

        // A new child dialog is built on each tap and seeded with the current selection, so
        // reopening it shows the last choice.
        dialog.show()
    }

    /**
     * 处理点击场景选择区域：弹出单选列表弹窗，选中后更新选择结果和展示文本
     */
    private fun performSelectScene() {
        // 创建场景选择弹窗，初始选中当前已选场景，列表由父页面传入
        val dialog = AudioZxSceneSelectDialog(activity, selectScene, sceneList)

        // 监听场景选中事件
        dialog.onSceneClick = { scene ->
            // 更新当前选中场景
            selectScene = scene

            // 更新本地展示文本
            viewBinding.itcScene.setText(scene.label)

            // 关闭子弹窗
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * dragStartY and dragging are locals captured by the listener. They persist across the events
     * of one gesture and are set again by each ACTION_DOWN.
     */
    private fun setupSwipeToDismiss() {
        var dragStartY = 0f
        var dragging = false
        viewBinding.dialogDragHandle.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                // Returning true on ACTION_DOWN claims the gesture; without it the view would not
                // receive the MOVE and UP events that follow.
                MotionEvent.ACTION_DOWN -> {
                    dragStartY = event.rawY
                    dragging = true
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    // MOVE and UP events that arrive without a preceding DOWN are passed on
                    // unhandled.
                    if (!dragging) return@setOnTouchListener false
                    // rawY uses screen coordinates, so it does not depend on any view's
                    // translation. Upward drags clamp to 0: a start of 800 and a current 750 give
                    // -50, which becomes 0, so the panel never rises above its rest position.
                    val translationY = (event.rawY - dragStartY).coerceAtLeast(0f)
                    applySheetTranslation(translationY)
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (!dragging) return@setOnTouchListener false
                    dragging = false
                    // The decision depends on the panel's offset at release, not on finger speed.
                    // More than 100.dp of downward drag closes the dialog; anything less animates
                    // back to 0.
                    val shouldDismiss = viewBinding.zxTransferPanel.translationY > 100.dp
                    if (shouldDismiss) {
                        // The panel moves by its own height plus 120.dp before the end action
                        // calls dismiss().
                        val distance = viewBinding.zxTransferPanel.height + 120.dp
                        viewBinding.zxTransferPanel.animate()
                            .translationY(distance.toFloat())
                            .setDuration(160L)
                            .withEndAction { dismiss() }
                            .start()
                    } else {
                        applySheetTranslation(0f, animate = true)
                    }
                    true
                }
                else -> false
            }
        }
    }

    /**
     * A swipe dismissal leaves the panel offset by its height plus 120.dp. Resetting it without
     * animation before super.show() lets a reused instance appear at its rest position.
     */
    override fun show() {
        // 重置面板位移，清除上次拖拽残留的偏移
        applySheetTranslation(0f)
        super.show()

    }
}
