/*
 * Shows a full-screen bottom panel for exporting either a transcription or a summary. The user
 * picks txt or word and, in transcription mode, toggles the speaker, time and translation options;
 * the export button then passes the format and the option keys to onExportClick. In summary mode
 * those switches are hidden and forced off, so the options list stays empty. setSummaryTemplates
 * fills in template pills, and the chosen one is read back through selectedTemplateId. Swiping the
 * drag zone down past a threshold animates the panel away and dismisses the dialog; dismiss resets
 * the panel offset so a reshown dialog starts in place.
 */
package com.lorretia.app.ui.detail.share

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.lorretia.app.R
import com.lorretia.app.databinding.BottomDialogAudioShareExportBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnCheckedChangeListenerWithLocalLog
import com.lorretia.app.ext.setOnClickListenerWithLocalLog
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.AudioDetailZXEntity
import com.lorretia.app.http.entity.AudioSummaryTemplateEntity

/** 底部滑出的导出面板 */
class AudioShareExportDialog(
    context: Context,
    val isTranslate: Boolean,
    type: AudioShareExportTypeEnum,
    val mode: AudioShareExportMode = AudioShareExportMode.TRANSCRIPTION,
    private val initialTemplateId: Int = -1
) : Dialog(context) {

    /**
     * Keys added to the options list passed to onExportClick, always in speaker, time, translate
     * order.
     */
    companion object {
        const val OPTION_SPEAKER = "speaker"
        const val OPTION_TIME = "time"
        const val OPTION_TRANSLATE = "translate"
    }

    private val viewBinding = BottomDialogAudioShareExportBinding.inflate(layoutInflater)

    var onBackClick: (() -> Unit)? = null
    /**
     * Gets the current format and option keys; the dialog does not dismiss itself after calling
     * it.
     */
    var onExportClick: ((AudioShareExportTypeEnum, ArrayList<String>) -> Unit)? = null

    /**
     * Defaults are speaker on, time off and translate on; init forces these to false in summary
     * mode, and forces translate to false when isTranslate is false.
     */
    private var showSpeaker = true
    private var showTime = false
    private var showTranslate = true
    private var selectedFormat: AudioShareExportTypeEnum = type
    /** 当前选中的纪要模板 id（mode=SUMMARY 时有效） */
    var selectedTemplateId: Int = initialTemplateId
        private set
    private val summaryTemplates: MutableList<AudioSummaryTemplateEntity> = mutableListOf()
    /**
     * Holds the pills in the same order as summaryTemplates, so refreshTemplatePillSelection can
     * pair them by index.
     */
    private val templatePills: MutableList<TextView> = mutableListOf()

    /**
     * Gesture state for the drag zone, set on ACTION_DOWN and cleared on ACTION_UP or
     * ACTION_CANCEL.
     */
    private var dragStartY: Float = 0f
    private var dragging: Boolean = false

    init {
        setContentView(viewBinding.root)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        window?.run {
            val wlp: WindowManager.LayoutParams = attributes
            wlp.gravity = Gravity.BOTTOM
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
            // A full-height window at the bottom covers the screen; taps outside the panel land on
            // exportDimView, which dismisses.
            wlp.height = ViewGroup.LayoutParams.MATCH_PARENT
            wlp.dimAmount = 0.5f
            wlp.windowAnimations = R.style.BottomDialogAnimation
            attributes = wlp
            // A ColorDrawable with no color is transparent, which replaces the default dialog
            // frame background.
            setBackgroundDrawable(ColorDrawable())
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            navigationBarColor = Color.WHITE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From API 29, this stops the system from laying a contrast scrim over the white
                // navigation bar.
                setNavigationBarContrastEnforced(false)
            }
        }

        viewBinding.exportDimView.setOnClickListenerWithLocalLog { dismiss() }

        viewBinding.ivBack.setOnSingleClickListener {
            onBackClick?.invoke()
            dismiss()
        }

        if (mode == AudioShareExportMode.SUMMARY) {
            viewBinding.dialogTitle.text = "导出纪要"
            viewBinding.optionSpeaker.GONE()
            viewBinding.optionTime.GONE()
            viewBinding.optionTranslate.GONE()
            showSpeaker = false
            showTime = false
            showTranslate = false

            // The template section stays hidden until setSummaryTemplates receives a non-empty
            // list.
            viewBinding.summaryTemplateLabel.GONE()
            viewBinding.summaryTemplateScroll.GONE()
        } else {
            viewBinding.dialogTitle.text = "导出转写"
            viewBinding.switchSpeaker.isChecked = showSpeaker
            viewBinding.switchSpeaker.setOnCheckedChangeListenerWithLocalLog { _, isChecked ->
                showSpeaker = isChecked
            }
            // Tapping the whole row flips the switch, and the switch's listener then updates
            // showSpeaker, so the flag is written in one place only.
            viewBinding.optionSpeaker.setOnSingleClickListener {
                viewBinding.switchSpeaker.isChecked = !viewBinding.switchSpeaker.isChecked
            }
            viewBinding.switchTime.isChecked = showTime
            viewBinding.switchTime.setOnCheckedChangeListenerWithLocalLog { _, isChecked ->
                showTime = isChecked
            }
            viewBinding.optionTime.setOnSingleClickListener {
                viewBinding.switchTime.isChecked = !viewBinding.switchTime.isChecked
            }
            if (isTranslate) {
                viewBinding.optionTranslate.VISIBLE()
                viewBinding.switchTranslate.isChecked = showTranslate
                viewBinding.switchTranslate.setOnCheckedChangeListenerWithLocalLog { _, isChecked ->
                    showTranslate = isChecked
                }
                viewBinding.optionTranslate.setOnSingleClickListener {
                    viewBinding.switchTranslate.isChecked = !viewBinding.switchTranslate.isChecked
                }
            } else {
                viewBinding.optionTranslate.GONE()
                // With translation unavailable the flag is cleared; the export handler also checks
                // isTranslate before adding the key.
                showTranslate = false
            }
        }

        // Styles the pills for the format passed to the constructor before any tap.
        applyFormatSelection(selectedFormat)
        viewBinding.formatTxt.setOnSingleClickListener {
            selectedFormat = AudioShareExportTypeEnum.txt
            applyFormatSelection(selectedFormat)
        }
        viewBinding.formatWord.setOnSingleClickListener {
            selectedFormat = AudioShareExportTypeEnum.word
            applyFormatSelection(selectedFormat)
        }

        // Example: a translated transcript with untouched defaults exports ["speaker",
        // "translate"]; in summary mode the list is empty.
        viewBinding.btnExport.setOnSingleClickListener {
            val options = ArrayList<String>()
            if (showSpeaker) options.add(OPTION_SPEAKER)
            if (showTime) options.add(OPTION_TIME)
            if (isTranslate && showTranslate) options.add(OPTION_TRANSLATE)
            onExportClick?.invoke(selectedFormat, options)
        }

        setupSwipeToDismiss()
    }

    /** 目前不使用详情数据 */
    fun setDetailEntity(detailZXEntity: AudioDetailZXEntity) {
    }

    /**
     * Does nothing outside summary mode and copies the list. It keeps initialTemplateId if that id
     * is present, otherwise it takes the first template; e.g. with initial -1 and ids 3 and 7,
     * selectedTemplateId becomes 3.
     */
    fun setSummaryTemplates(list: List<AudioSummaryTemplateEntity>) {
        if (mode != AudioShareExportMode.SUMMARY) return
        summaryTemplates.clear()
        summaryTemplates.addAll(list)

        // An empty list hides the section and leaves selectedTemplateId unchanged.
        if (summaryTemplates.isEmpty()) {
            viewBinding.summaryTemplateLabel.GONE()
            viewBinding.summaryTemplateScroll.GONE()
            return
        }

        selectedTemplateId = when {
            summaryTemplates.firstOrNull { it.templateId == initialTemplateId } != null -> initialTemplateId
            else -> summaryTemplates.first().templateId
        }

        viewBinding.summaryTemplateLabel.VISIBLE()
        viewBinding.summaryTemplateScroll.VISIBLE()
        rebuildTemplatePills()
    }

    /**
     * Exactly one of the two format pills is styled as selected; any value other than txt marks
     * word.
     */
    private fun applyFormatSelection(format: AudioShareExportTypeEnum) {
        val isTxt = format == AudioShareExportTypeEnum.txt
        viewBinding.formatTxt.setBackgroundResource(
            if (isTxt) R.drawable.bg_export_format_pill_selected else R.drawable.bg_export_format_pill
        )
        viewBinding.formatTxt.setTextColor(Color.parseColor(if (isTxt) "#10001D" else "#666666"))
        viewBinding.formatWord.setBackgroundResource(
            if (isTxt) R.drawable.bg_export_format_pill else R.drawable.bg_export_format_pill_selected
        )
        viewBinding.formatWord.setTextColor(Color.parseColor(if (isTxt) "#666666" else "#10001D"))
    }

    private fun applyTemplatePillSelection(view: TextView, selected: Boolean) {
        view.setBackgroundResource(
            if (selected) R.drawable.bg_export_format_pill_selected else R.drawable.bg_export_format_pill
        )
        view.setTextColor(Color.parseColor(if (selected) "#10001D" else "#666666"))
    }

    /**
     * Clears and rebuilds every pill, so calling setSummaryTemplates again replaces the previous
     * set.
     */
    private fun rebuildTemplatePills() {
        val container = viewBinding.summaryTemplateContainer
        container.removeAllViews()
        templatePills.clear()

        for (tpl in summaryTemplates) {
            // A null or blank title falls back to the generic label.
            val title = tpl.title?.trim().orEmpty().ifEmpty { "模板" }
            val view = TextView(context).apply {
                text = title
                textSize = 12f
                gravity = Gravity.CENTER
                setPadding(16.dp, 0, 16.dp, 0)
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    34.dp
                ).apply {
                    // childCount is read before this pill is added, so every pill except the first
                    // gets a 12dp start margin.
                    if (container.childCount > 0) {
                        marginStart = 12.dp
                    }
                }
                // A tap only updates selectedTemplateId and restyles the pills; no callback fires,
                // so callers must read selectedTemplateId themselves.
                setOnSingleClickListener {
                    selectedTemplateId = tpl.templateId
                    refreshTemplatePillSelection()
                }
            }
            applyTemplatePillSelection(view, tpl.templateId == selectedTemplateId)
            container.addView(view)
            templatePills.add(view)
        }
    }

    private fun refreshTemplatePillSelection() {
        templatePills.forEachIndexed { idx, pill ->
            val tpl = summaryTemplates.getOrNull(idx) ?: return@forEachIndexed
            applyTemplatePillSelection(pill, tpl.templateId == selectedTemplateId)
        }
    }

    /**
     * 向下滑动关闭：仅在「拖动条」上生效。
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupSwipeToDismiss() {
        val panel: LinearLayout = viewBinding.exportPanelRoot
        val dragZone: View = viewBinding.exportDragZone

        dragZone.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                // Returning true on DOWN is needed to receive the MOVE and UP events that follow.
                MotionEvent.ACTION_DOWN -> {
                    dragStartY = event.rawY
                    dragging = true
                    return@setOnTouchListener true
                }

                MotionEvent.ACTION_MOVE -> {
                    if (!dragging) return@setOnTouchListener false
                    // rawY is screen-based, so moving the panel does not shift the measured delta.
                    val delta = (event.rawY - dragStartY)
                    // Upward drags clamp to 0, so the panel never rises above its resting
                    // position.
                    panel.translationY = if (delta < 0) 0f else delta
                    return@setOnTouchListener true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (!dragging) return@setOnTouchListener false
                    dragging = false
                    // Example: a 150dp drag passes the 100dp threshold and slides the panel to its
                    // height plus 120dp over 160ms, then dismisses; a 60dp drag snaps back over
                    // 180ms.
                    if (panel.translationY > 100.dp) {
                        val targetY = panel.height.toFloat() + 120.dp
                        panel.animate()
                            .translationY(targetY)
                            .setDuration(160)
                            .withEndAction {
                                dismiss()
                            }
                            .start()
                    } else {
                        panel.animate()
                            .translationY(0f)
                            .setDuration(180)
                            .start()
                    }
                    return@setOnTouchListener true
                }
            }
            // Other actions, and MOVE without a prior DOWN, are not consumed.
            false
        }
    }

    override fun dismiss() {
        // Clears any swipe offset so the panel appears at rest if the same dialog is shown again.
        viewBinding.exportPanelRoot.translationY = 0f
        super.dismiss()
    }
}
