/*
 * Shows a full-screen dialog with a bottom panel for one share code, letting the user save a copy
 * of the shared recording, open it, or go to a membership page. The constructor either renders a
 * preloaded model or shows a loading state and fetches details. Each state method then rewrites
 * the same views and sets actionMode, which onActionTapped reads to decide what the single button
 * does. Saving runs in the host activity's lifecycleScope: a save request returns a task id, which
 * is then polled every two seconds until it reports success or failure. dismiss cancels both
 * coroutines, and a drag zone lets the user swipe the panel down to close it.
 */
package com.lorretia.app.ui.home.clipboard

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lorretia.app.EVENT_HOME_REFRESH
import com.lorretia.app.MessageEvent
import com.lorretia.app.R
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.BottomDialogShareClipboardBinding
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnClickListenerWithLocalLog
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.ShareClipboardResolveError
import com.lorretia.app.http.entity.ShareClipboardResolveModel
import com.lorretia.app.http.entity.ShareClipboardSaveError
import com.lorretia.app.ui.detail.AudioDetailV2Activity
import com.lorretia.app.ui.vip.VipActivity
import com.lorretia.app.view.Toasty
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * When initialModel is given, no fetch happens and the dialog opens straight into the success
 * state. shareCode is still used as the save code when the model's own short code is blank.
 */
class ShareClipboardAlertDialog(
    context: Context,
    private val shareCode: String,
    private val initialModel: ShareClipboardResolveModel? = null
) : Dialog(context) {

    /**
     * Optional hooks. onOpenRecording replaces the default detail-screen launch. onSaveTaskCreated
     * receives the task id before polling starts. onSaveRecordingReady fires only when polling
     * reports success with a positive recording id.
     */
    var onOpenRecording: ((ShareClipboardResolveModel) -> Unit)? = null
    var onSaveTaskCreated: ((String) -> Unit)? = null
    var onSaveRecordingReady: ((recordingId: Int, recordingName: String?) -> Unit)? = null

    /**
     * Both jobs are kept so that dismiss can cancel them and no view updates arrive after the
     * dialog has closed.
     */
    private var pollJob: Job? = null
    private var saveJob: Job? = null
    private val binding = BottomDialogShareClipboardBinding.inflate(layoutInflater)
    /**
     * Resolved once at construction. If it is null, fetchShareInfo and requestSaveCopy return
     * without doing anything, so the loading state would stay on screen.
     */
    private val hostActivity = findHostActivity(context)
    /**
     * Holds the model currently on screen. It is set to null on a resolve error, which makes
     * openRecordingIfPossible a no-op.
     */
    private var resolveModel: ShareClipboardResolveModel? = initialModel
    /**
     * Every state method sets this, and onActionTapped and hideSaveProgress both branch on it.
     */
    private var actionMode: ActionMode = ActionMode.Save

    /**
     * Drag state shared across the touch events of one gesture. dragging stops MOVE and UP events
     * from acting when no DOWN was seen.
     */
    private var dragging = false
    private var dragStartY = 0f

    enum class ActionMode {
        Save,
        ViewOriginal,
        BuyMembership,
        BuyDuration,
        Dismiss
    }

    init {
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // Tapping the dimmed area closes the dialog. The panel root gets its own listener so that
        // taps inside the panel are consumed and never close it.
        binding.shareClipboardDimView.setOnClickListenerWithLocalLog {
            dismiss()
        }
        binding.shareClipboardPanelRoot.setOnClickListener {
            // absorb click
        }
        setupDragDismiss()
        binding.btnAction.setOnSingleClickListener {
            onActionTapped()
        }

        // The window is MATCH_PARENT in both directions so the dim view can cover the whole screen
        // while the layout places the panel at the bottom. A default ColorDrawable is transparent,
        // which removes the stock dialog background.
        window?.apply {
            val params = attributes
            params.gravity = Gravity.BOTTOM
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.dimAmount = 0.5f
            params.windowAnimations = R.style.BottomDialogAnimation
            attributes = params
            setBackgroundDrawable(ColorDrawable())
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setNavigationBarColor(Color.WHITE)
            // On Android 10 and later the system may draw a contrast scrim over the navigation
            // bar; turning it off lets the white color show as set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isNavigationBarContrastEnforced = false
            }
        }

        if (initialModel != null) {
            applySuccessState(initialModel)
        } else {
            applyLoadingState()
            fetchShareInfo()
        }
    }

    /**
     * The card stays visible with a spinner, but the content and the button are hidden, so nothing
     * can be tapped until the fetch returns.
     */
    private fun applyLoadingState() {
        binding.tvTitle.setText(R.string.share_clipboard_loading)
        binding.layoutInfoCard.isVisible = true
        binding.layoutInfoContent.isVisible = false
        binding.progressLoading.isVisible = true
        binding.btnAction.isVisible = false
        clearSaveErrorBanner()
        setActionTopMargin(FILE_TO_BUTTON_GAP_DP)
    }

    /**
     * Whichever title and label are chosen, actionMode is set to Dismiss, so the button only
     * closes the dialog.
     */
    private fun applyResolveErrorState(error: ShareClipboardResolveError) {
        resolveModel = null
        binding.progressLoading.isVisible = false
        binding.layoutInfoCard.isVisible = false
        binding.btnAction.isVisible = true

        binding.tvTitle.text = if (error.usesOpenAppEntry) {
            context.getString(R.string.share_clipboard_friend_shared)
        } else {
            error.displayTitle
        }

        setResolveErrorBanner(error.displayMessage)
        binding.btnAction.text = if (error.usesOpenAppEntry) {
            context.getString(R.string.share_clipboard_open_app)
        } else {
            context.getString(R.string.share_clipboard_dismiss)
        }
        actionMode = ActionMode.Dismiss
    }

    /**
     * canSaveCopy picks the button's role. A blank recording name falls back to a default string,
     * and a blank share time shows "--".
     */
    private fun applySuccessState(model: ShareClipboardResolveModel) {
        resolveModel = model
        binding.progressLoading.isVisible = false
        binding.layoutInfoCard.isVisible = true
        binding.layoutInfoContent.isVisible = true
        binding.btnAction.isVisible = true

        binding.tvTitle.text = model.displayShareTitle
        binding.tvFileName.text = model.recordingName?.takeIf { it.isNotBlank() }
            ?: context.getString(R.string.share_clipboard_default_file_name)
        binding.tvDuration.text = model.displayDurationText
        binding.tvShareTime.text = model.displayShareTime.ifBlank { "--" }

        clearSaveErrorBanner()

        if (model.canSaveCopy) {
            actionMode = ActionMode.Save
            binding.btnAction.setText(R.string.share_clipboard_save)
        } else {
            actionMode = ActionMode.ViewOriginal
            binding.btnAction.setText(R.string.share_clipboard_view)
        }
        setActionTopMargin(FILE_TO_BUTTON_GAP_DP)
    }

    /**
     * The coroutine lives in the host's lifecycleScope, so it stops with the activity. It is not
     * stored in a job, so dismiss does not cancel it.
     */
    private fun fetchShareInfo() {
        val lifecycleOwner = hostActivity ?: return
        lifecycleOwner.lifecycleScope.launch {
            when (val result = ShareClipboardRepository.fetchDetail(shareCode)) {
                is ShareDetailResult.Success -> applySuccessState(result.model)
                is ShareDetailResult.Failure -> applyResolveErrorState(result.error)
            }
        }
    }

    /**
     * For the buy modes the dialog is dismissed first, then VipActivity is opened with a
     * "share_clipboard" source tag.
     */
    private fun onActionTapped() {
        when (actionMode) {
            ActionMode.Save -> requestSaveCopy()
            ActionMode.ViewOriginal -> {
                openRecordingIfPossible()
                dismiss()
            }
            ActionMode.BuyMembership, ActionMode.BuyDuration -> {
                dismiss()
                VipActivity.open(context, "share_clipboard")
            }
            ActionMode.Dismiss -> dismiss()
        }
    }

    /**
     * The clipboard is cleared before the id is checked, so it is emptied even when the id is
     * invalid. An id must be positive; a set onOpenRecording callback takes priority over opening
     * AudioDetailV2Activity.
     */
    private fun openRecordingIfPossible() {
        val model = resolveModel ?: return
        clearClipboard()
        val recordingId = model.recordingId
        if (recordingId != null && recordingId > 0) {
            val callback = onOpenRecording
            if (callback != null) {
                callback(model)
            } else {
                AudioDetailV2Activity.open(context, recordingId)
            }
        } else {
            Toasty.show("录音信息异常")
        }
    }

    /**
     * Picks the model's short code only when it is non-blank. For example, shortCode "" or null
     * falls back to shareCode. The button stays disabled from here until the save fails or polling
     * finishes.
     */
    private fun requestSaveCopy() {
        val lifecycleOwner = hostActivity ?: return
        val shortCode = resolveModel?.shortCode?.takeIf { it.isNotBlank() } ?: shareCode
        showSaveProgress()
        saveJob = lifecycleOwner.lifecycleScope.launch {
            when (val result = ShareClipboardRepository.saveCopy(shortCode)) {
                is ShareSaveResult.Success -> {
                    // On success the clipboard is cleared and the task id is reported before
                    // polling begins. Progress is not hidden yet, because the copy is still being
                    // made.
                    clearClipboard()
                    onSaveTaskCreated?.invoke(result.taskId)
                    startPollingSaveStatus(lifecycleOwner, result.taskId)
                }
                is ShareSaveResult.Failure -> {
                    hideSaveProgress()
                    // hideSaveProgress restores the old label first, and applySaveErrorState then
                    // overwrites it to match the new mode.
                    applySaveErrorState(result.error, currentDisplayModel())
                }
            }
        }
    }

    /**
     * 保存失败后仍展示录音详情（标题、文件名、时长、分享时间），下方提供明确引导。
     */
    private fun applySaveErrorState(error: ShareClipboardSaveError, model: ShareClipboardResolveModel) {
        // Every error type shows the banner. SelfFile switches to viewing the original,
        // SpaceNotEnough and DurationNotEnough switch to the matching purchase mode, and any other
        // error only dismisses.
        resolveModel = model
        binding.progressLoading.isVisible = false
        binding.layoutInfoCard.isVisible = true
        binding.layoutInfoContent.isVisible = true
        binding.btnAction.isVisible = true

        binding.tvTitle.text = model.displayShareTitle
        binding.tvFileName.text = model.recordingName?.takeIf { it.isNotBlank() }
            ?: context.getString(R.string.share_clipboard_default_file_name)
        binding.tvDuration.text = model.displayDurationText
        binding.tvShareTime.text = model.displayShareTime.ifBlank { "--" }

        when (error) {
            is ShareClipboardSaveError.SelfFile -> {
                actionMode = ActionMode.ViewOriginal
                showSaveErrorBanner(error.displayMessage)
                binding.btnAction.setText(R.string.share_clipboard_view)
            }
            is ShareClipboardSaveError.SpaceNotEnough -> {
                actionMode = ActionMode.BuyMembership
                showSaveErrorBanner(error.displayMessage)
                binding.btnAction.setText(R.string.share_clipboard_buy_vip_space)
            }
            is ShareClipboardSaveError.DurationNotEnough -> {
                actionMode = ActionMode.BuyDuration
                showSaveErrorBanner(error.displayMessage)
                binding.btnAction.setText(R.string.share_clipboard_buy_vip_duration)
            }
            else -> {
                actionMode = ActionMode.Dismiss
                showSaveErrorBanner(error.displayMessage)
                binding.btnAction.setText(R.string.share_clipboard_dismiss)
            }
        }
    }

    /**
     * Falls back from the current model, to the constructor model, to one built from shareCode and
     * whatever text the file name and duration views show right now.
     */
    private fun currentDisplayModel(): ShareClipboardResolveModel {
        return resolveModel
            ?: initialModel
            ?: ShareClipboardResolveModel(
                shortCode = shareCode,
                recordingName = binding.tvFileName.text?.toString(),
                durationText = binding.tvDuration.text?.toString(),
            )
    }

    private fun showSaveProgress() {
        binding.btnAction.isEnabled = false
        binding.btnAction.setText(R.string.share_clipboard_saving)
    }

    /**
     * The label is rebuilt from the current actionMode, so the button text matches the mode that
     * is in effect when this runs.
     */
    private fun hideSaveProgress() {
        binding.btnAction.isEnabled = true
        when (actionMode) {
            ActionMode.Save -> binding.btnAction.setText(R.string.share_clipboard_save)
            ActionMode.ViewOriginal -> binding.btnAction.setText(R.string.share_clipboard_view)
            ActionMode.BuyMembership -> binding.btnAction.setText(R.string.share_clipboard_buy_vip_space)
            ActionMode.BuyDuration -> binding.btnAction.setText(R.string.share_clipboard_buy_vip_duration)
            ActionMode.Dismiss -> binding.btnAction.setText(R.string.share_clipboard_dismiss)
        }
    }

    /**
     * Any earlier poll is cancelled first so only one loop runs per dialog. A null status, a
     * "processing" state or a null state all wait 2000 ms and retry. The loop ends only on
     * "success", on any other state string, or on cancellation.
     */
    private fun startPollingSaveStatus(lifecycleOwner: LifecycleOwner, taskId: String) {
        pollJob?.cancel()
        pollJob = lifecycleOwner.lifecycleScope.launch {
            while (isActive) {
                val status = ShareClipboardRepository.querySaveStatus(taskId)
                if (status != null) {
                    when (status.resolvedState()) {
                        // Still running or unknown: poll again after the delay
                        "processing", null -> Unit
                        "success" -> {
                            hideSaveProgress()
                            // A missing target id counts as 0. In that case a toast is shown and
                            // the dialog closes without calling the callback or posting the
                            // refresh event.
                            val recordingId = status.targetRecordingId ?: 0
                            if (recordingId > 0) {
                                onSaveRecordingReady?.invoke(recordingId, resolveModel?.recordingName)
                                // Posts EVENT_HOME_REFRESH on the default EventBus so that
                                // subscribers can reload the home list.
                                EventBus.getDefault().post(MessageEvent(EVENT_HOME_REFRESH))
                                dismiss()
                            } else {
                                Toasty.show("保存成功，但录音信息异常")
                                dismiss()
                            }
                            return@launch
                        }
                        else -> {
                            hideSaveProgress()
                            val model = resolveModel
                            if (model != null) {
                                applySaveStatusFailure(
                                    model = model,
                                    failureReason = status.failureReason
                                )
                            } else {
                                // With no model to redisplay, the failure reason (or a fallback
                                // text) is shown as a toast and the dialog closes.
                                Toasty.show(status.failureReason ?: "保存失败")
                                dismiss()
                            }
                            return@launch
                        }
                    }
                }
                delay(2_000)
            }
        }
    }

    /**
     * Sets the mode back to Save so the user can retry, but labels the button with the "save
     * again" string. A blank or null reason falls back to a generic failure text.
     */
    private fun applySaveStatusFailure(model: ShareClipboardResolveModel, failureReason: String?) {
        resolveModel = model
        actionMode = ActionMode.Save
        binding.btnAction.isVisible = true
        binding.layoutInfoCard.isVisible = true
        binding.layoutInfoContent.isVisible = true
        binding.progressLoading.isVisible = false
        binding.tvTitle.text = model.displayShareTitle
        binding.tvFileName.text = model.recordingName?.takeIf { it.isNotBlank() }
            ?: context.getString(R.string.share_clipboard_default_file_name)
        binding.tvDuration.text = model.displayDurationText
        binding.tvShareTime.text = model.displayShareTime.ifBlank { "--" }
        showSaveErrorBanner(failureReason?.takeIf { it.isNotBlank() } ?: "保存失败")
        binding.btnAction.setText(R.string.share_clipboard_save_again)
    }

    /**
     * Jobs are cancelled before super.dismiss(). This is also the path taken at the end of the
     * swipe-away animation.
     */
    override fun dismiss() {
        saveJob?.cancel()
        saveJob = null
        pollJob?.cancel()
        pollJob = null
        super.dismiss()
    }

    /**
     * Unwraps ContextWrapper layers through baseContext until a TCBaseActivity is found. The final
     * safe cast covers a context that is not a wrapper.
     */
    private fun findHostActivity(context: Context): TCBaseActivity<*>? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is TCBaseActivity<*>) {
                return current
            }
            current = current.baseContext
        }
        return current as? TCBaseActivity<*>
    }

    /**
     * Converts dp with the dp extension and does nothing if the button's layout params do not
     * support margins.
     */
    private fun setActionTopMargin(topDp: Int) {
        val params = binding.btnAction.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = topDp.dp
        binding.btnAction.layoutParams = params
    }

    /**
     * The banner and its icon show only for a non-blank message. The banner sits 12dp below the
     * content above it, and the button 16dp below the banner.
     */
    private fun setResolveErrorBanner(message: String?) {
        val visible = !message.isNullOrBlank()
        binding.layoutErrorBanner.isVisible = visible
        binding.tvErrorBanner.text = message.orEmpty()
        binding.ivErrorIcon.isVisible = visible

        val bannerParams = binding.layoutErrorBanner.layoutParams as? ViewGroup.MarginLayoutParams
        if (bannerParams != null) {
            bannerParams.topMargin = RESOLVE_ERROR_GAP_DP.dp
            binding.layoutErrorBanner.layoutParams = bannerParams
        }

        val buttonParams = binding.btnAction.layoutParams as? ViewGroup.MarginLayoutParams
        if (buttonParams != null) {
            buttonParams.topMargin = SECTION_GAP_DP.dp
            binding.btnAction.layoutParams = buttonParams
        }
    }

    /**
     * Same visibility rule as the resolve banner, with different spacing: the banner sits 15dp
     * down and the button 16dp below it.
     */
    private fun showSaveErrorBanner(message: String) {
        val visible = message.isNotBlank()
        binding.layoutErrorBanner.isVisible = visible
        binding.tvErrorBanner.text = message
        binding.ivErrorIcon.isVisible = visible

        val bannerParams = binding.layoutErrorBanner.layoutParams as? ViewGroup.MarginLayoutParams
        if (bannerParams != null) {
            bannerParams.topMargin = SAVE_ERROR_BANNER_TOP_DP.dp
            binding.layoutErrorBanner.layoutParams = bannerParams
        }

        val buttonParams = binding.btnAction.layoutParams as? ViewGroup.MarginLayoutParams
        if (buttonParams != null) {
            buttonParams.topMargin = SAVE_ERROR_BUTTON_GAP_DP.dp
            binding.btnAction.layoutParams = buttonParams
        }
    }

    /**
     * Hides the banner and puts the button back at the 24dp gap used by the loading and success
     * layouts.
     */
    private fun clearSaveErrorBanner() {
        binding.layoutErrorBanner.isVisible = false
        binding.tvErrorBanner.text = ""
        setActionTopMargin(FILE_TO_BUTTON_GAP_DP)
    }

    /**
     * Replaces the primary clip with an empty plain-text clip. It returns silently if the
     * clipboard service is unavailable.
     */
    private fun clearClipboard() {
        val clipboardService = ContextCompat
            .getSystemService(context, ClipboardManager::class.java) ?: return
        val empty = ClipData.newPlainText("", "")
        clipboardService.setPrimaryClip(empty)
    }

    /**
     * Only the drag zone receives touches here; the panel moves as a whole. The lint warning is
     * suppressed because performClick is never called.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupDragDismiss() {
        val panel = binding.shareClipboardPanelRoot
        binding.shareClipboardDragZone.setOnTouchListener { _, event ->
            onDragTouch(panel, event)
        }
    }

    /**
     * Uses rawY, which is measured on the screen, so moving the panel does not change the measured
     * delta. The offset is clamped at 0, so dragging upward never lifts the panel.
     */
    private fun onDragTouch(panel: LinearLayout, event: MotionEvent): Boolean {
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragStartY = event.rawY
                dragging = true
                true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging) return false
                val deltaY = (event.rawY - dragStartY).coerceAtLeast(0f)
                panel.translationY = deltaY
                true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!dragging) return false
                dragging = false
                // The release threshold is 100dp. For example, a 60dp drag animates back to 0 over
                // 180 ms, while a 130dp drag slides the panel off by its height plus 120dp over
                // 160 ms and then dismisses.
                val target = panel.translationY > 100.dp.toFloat()
                if (target) {
                    panel.animate()
                        .translationY(panel.height.toFloat() + 120.dp)
                        .setDuration(160L)
                        .withEndAction { dismiss() }
                        .start()
                } else {
                    panel.animate()
                        .translationY(0f)
                        .setDuration(180L)
                        .start()
                }
                true
            }
            else -> false
        }
    }

    /**
     * Vertical gaps in dp. FILE_TO_BUTTON_GAP_DP is the default button spacing, and the others
     * apply only while a banner is shown.
     */
    companion object {
        private const val SECTION_GAP_DP = 16
        private const val RESOLVE_ERROR_GAP_DP = 12
        private const val FILE_TO_BUTTON_GAP_DP = 24

        private const val SAVE_ERROR_BANNER_TOP_DP = 15

        private const val SAVE_ERROR_BUTTON_GAP_DP = 16
    }
}
