/*
 * Full-screen dimmed dialog with a bottom panel where the user picks a link lifetime, sets whether
 * recipients may save, and taps a share channel. Each channel click passes the switch's current
 * state to its listener. Choosing a lifetime hides this dialog and shows a picker dialog, which
 * reshows this one when a value is picked or back is pressed. Dragging the drag zone down either
 * dismisses the sheet or springs it back, and dismiss resets the panel offset.
 */
package com.lorretia.app.ui.detail.share

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import com.lorretia.app.R
import com.lorretia.app.databinding.BottomDialogAudioShareLinkBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.setOnSingleClickListener

/**
 * Bottom sheet for sharing a recording as a link: lifetime, whether others may save it, and the
 * channel (WeChat, Moments, copy, more). Each channel gets the allow-save choice.
 */
class AudioShareLinkDialog(context: Context, containAudio: Boolean) : Dialog(context) {

    private val viewBinding = BottomDialogAudioShareLinkBinding.inflate(layoutInflater)
    /**
     * Starts at 90 days and is given to the picker each time it opens, so the picker shows the
     * last choice.
     */
    private var expiredType = AudioShareLinkExpiredType.ninetyDays
    private var onExpiredTypeChanged: ((AudioShareLinkExpiredType) -> Unit)? = null
    private var onBackClick: (() -> Unit)? = null
    private var onMyShareClick: (() -> Unit)? = null
    private var onWxClick: ((Boolean) -> Unit)? = null
    private var onPYQClick: ((Boolean) -> Unit)? = null
    private var onCopyLinkClick: ((Boolean) -> Unit)? = null
    private var onMoreClick: ((Boolean) -> Unit)? = null
    private var dragging = false
    private var dragStartY = 0f

    init {
        setContentView(viewBinding.root)
        window?.apply {
            attributes = attributes.apply {
                gravity = Gravity.BOTTOM
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                dimAmount = 0.5f
            }
            this.attributes.windowAnimations = R.style.BottomDialog
            setBackgroundDrawable(ColorDrawable())
        }
        // The save row is only hidden. Channel clicks still read and pass the switch's state.
        if (!containAudio) viewBinding.layoutAllowSave.GONE()

        viewBinding.shareLinkDimView.setOnClickListener { dismiss() }
        // Consumes taps on the panel itself so they do nothing, unlike taps on the dim view.
        viewBinding.shareLinkPanelRoot.setOnClickListener { }
        viewBinding.btnAllowSaveInfo.setOnSingleClickListener { ShareStatementAlertDialog(context).show() }
        viewBinding.btnMyShare.setOnSingleClickListener { onMyShareClick?.invoke() }
        viewBinding.itcExpired.setOnSingleClickListener {
            val expiredDialog = AudioShareLinkExpiredDialog(context, expiredType)
            // Stores the choice, notifies the listener, and then shows this dialog again.
            expiredDialog.onExpiredClick = { type ->
                expiredType = type
                onExpiredTypeChanged?.invoke(type)
                show()
            }
            expiredDialog.onBackClick = { show() }
            // Hiding rather than dismissing keeps this dialog's views, switch state and listeners
            // for when the picker shows it again.
            hide()
            expiredDialog.show()
        }
        viewBinding.itcWx.setOnSingleClickListener { onWxClick?.invoke(viewBinding.switchAllowSave.isOn) }
        viewBinding.itcPyq.setOnSingleClickListener { onPYQClick?.invoke(viewBinding.switchAllowSave.isOn) }
        viewBinding.itcLink.setOnSingleClickListener { onCopyLinkClick?.invoke(viewBinding.switchAllowSave.isOn) }
        viewBinding.itcMore.setOnSingleClickListener { onMoreClick?.invoke(viewBinding.switchAllowSave.isOn) }
        setupSwipeToDismiss()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back first dismisses and then calls onBackClick, in that order.
        dismiss()
        onBackClick?.invoke()
    }

    fun setOnExpiredTypeChanged(listener: (AudioShareLinkExpiredType) -> Unit) {
        onExpiredTypeChanged = listener
    }

    fun setOnBackClick(listener: () -> Unit) {
        onBackClick = listener
    }

    fun setOnMyShareClick(listener: () -> Unit) {
        onMyShareClick = listener
    }

    fun setOnWxClick(listener: (Boolean) -> Unit) {
        onWxClick = listener
    }

    fun setOnPYQClick(listener: (Boolean) -> Unit) {
        onPYQClick = listener
    }

    fun setOnCopyLinkClick(listener: (Boolean) -> Unit) {
        onCopyLinkClick = listener
    }

    fun setOnMoreClick(listener: (Boolean) -> Unit) {
        onMoreClick = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSwipeToDismiss() {
        val panelRoot = viewBinding.shareLinkPanelRoot
        val density = context.resources.displayMetrics.density
        viewBinding.shareLinkDragZone.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    dragging = true
                    dragStartY = event.rawY
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!dragging) return@setOnTouchListener false
                    // The offset follows the finger downward only; dragging above the start point
                    // clamps to 0.
                    panelRoot.translationY = (event.rawY - dragStartY).coerceAtLeast(0f)
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (!dragging) return@setOnTouchListener false
                    dragging = false
                    // Releasing more than 100 dp down, for example 300 px at density 3, dismisses.
                    // The panel slides to its own height plus 120 dp and dismisses when the
                    // animation ends; shorter drags animate back to 0.
                    if (panelRoot.translationY > 100 * density) {
                        panelRoot.animate()
                            .translationY(panelRoot.height + 120 * density)
                            .setDuration(160)
                            .withEndAction { dismiss() }
                            .start()
                    } else {
                        panelRoot.animate().translationY(0f).setDuration(180).start()
                    }
                    true
                }
                else -> false
            }
        }
    }

    override fun dismiss() {
        // Resets the drag offset so the next show does not open with the panel displaced.
        viewBinding.shareLinkPanelRoot.translationY = 0f
        super.dismiss()
    }
}
