/*
 * A bottom-anchored, full-screen dialog shows an optional title, message, custom content, top icon
 * and close icon above a cancel/confirm button row. Callers set it up with chainable setters, each
 * of which returns the same instance. The init block fixes the defaults: optional parts are
 * hidden, the buttons are wired to their stored listeners or to dismiss, and the window layout,
 * dim, shadow and swipe handling are set. A touch listener on the drag handle moves the panel and
 * the top icon together through applySheetTranslation. When the drag ends it either slides them
 * off and dismisses, or springs them back. show() resets the button split and the sheet offset
 * before displaying, and both show and dismiss log the current title through LocalLogHook.
 */
package com.lorretia.app.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.lorretia.app.R
import com.lorretia.app.databinding.DialogCustomBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.utils.LocalLogHook

/**
 * Open for subclassing. The back key and outside-touch cancelling are disabled, so the dialog only
 * closes through the buttons, the close icon, the dim view or a swipe on the handle, and each of
 * these ends in dismiss().
 */
open class CustomDialog(context: Context) : Dialog(context) {
    /**
     * Inflated once with the dialog's own layoutInflater, and all view access in this class goes
     * through it.
     */
    private val viewBinding = DialogCustomBinding.inflate(layoutInflater)
    /**
     * A null listener means the button simply dismisses. Once a listener is set it replaces that
     * behaviour, so the listener must call dismiss() itself if the dialog should close.
     */
    private var cancelClickListener: ((CustomDialog) -> Unit)? = null
    private var confirmClickListener: ((CustomDialog) -> Unit)? = null

    /**
     * Default labels, used only in init. The button setters write straight to the views and never
     * update these fields.
     */
    private var cancelText: String = "取消"
    private var confirmText: String = "确定"

    /**
     * dragStartY holds the raw screen Y of the ACTION_DOWN on the handle. dragging is true only
     * between that DOWN and the next UP or CANCEL, and show() clears it.
     */
    private var dragStartY = 0f
    private var dragging = false

    init {
        setContentView(viewBinding.root)
        // Platform cancelling is off. Because the window fills the screen, tapping the backdrop
        // hits dialogDimView, whose click handler dismisses instead.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // Optional sections start hidden, and their setters make them visible again.
        viewBinding.dialogTitle.GONE()
        viewBinding.dialogMessage.GONE()
        viewBinding.customContentView.GONE()

        viewBinding.dialogCancelButton.text = cancelText
        viewBinding.dialogCancelButton.setOnSingleClickListener {
            // The listener takes precedence, and dismiss() runs only when no listener is set.
            if(cancelClickListener == null) dismiss() else cancelClickListener?.invoke(this@CustomDialog)
        }

        viewBinding.dialogConfirmButton.text = confirmText
        viewBinding.dialogConfirmButton.setOnSingleClickListener {
            if(confirmClickListener == null) dismiss() else confirmClickListener?.invoke(this@CustomDialog)
        }

        // Default styling. Calling a background or text-colour setter after construction overrides
        // it.
        viewBinding.dialogCancelButton.setBackgroundResource(R.drawable.bg_dialog_button_cancel)
        viewBinding.dialogConfirmButton.setBackgroundResource(R.drawable.bg_dialog_button_confirm)

        viewBinding.dialogCancelButton.setTextColor(Color.parseColor( "#10001D"))
        viewBinding.dialogConfirmButton.setTextColor(Color.parseColor("#10001D"))

        // Click close icon to close dialog
        viewBinding.dialogCloseIcon.setOnSingleClickListener { dismiss() }

        // Enable background (dim) touch to dismiss
        viewBinding.dialogDimView.setOnSingleClickListener { dismiss() }
        // A clickable panel consumes taps on itself, so they do not fall through to the dim view
        // behind it and dismiss the dialog.
        viewBinding.dialogPanelContainer.isClickable = true

        // The window fills the screen and is anchored to the bottom with a slide animation style.
        // ColorDrawable() with no argument is transparent, so the layout's dim view and panel
        // supply all visuals.
        window?.apply {
            val lp = attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            lp.windowAnimations = R.style.BottomDialogAnimation
            attributes = lp
            setBackgroundDrawable(ColorDrawable())
        }

        // Runs after the attributes above are set because it reads them back and rewrites them.
        applyBackgroundMode()

        // The spot and ambient shadow colour properties exist only from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val shadowColor = Color.parseColor("#CC58E2E1")
            viewBinding.dialogPanelContainer.outlineSpotShadowColor = shadowColor
            viewBinding.dialogPanelContainer.outlineAmbientShadowColor = shadowColor
        }

        setupSwipeToDismiss()

        // Runs last so the top-icon margins start at 0 and both icons start hidden.
        hideTopIcon()
        hideCloseIcon()
    }

    /**
     * Use this to make your set cancel btn
     * @param text The text of cancel button
     * @param cancelClickListener Cancel button click listener callback
     * @return This [CustomDialog] instance for method chaining
     */
    fun setCancelButton(
        text: String = "取消",
        cancelClickListener: ((CustomDialog) -> Unit)? = null
    ): CustomDialog {
        // Does not change visibility, so after setSingleButton the cancel button stays gone.
        // Passing a null listener restores plain dismiss behaviour.
        viewBinding.dialogCancelButton.text = text
        this.cancelClickListener = cancelClickListener
        return this
    }

    /**
     * Only single button should be set, this will be showed as a bar at the center location
     * And only confirm button listener will be called
     * */
    fun setSingleButton(
        text: String = "确认",
        confirmClickListener: ((CustomDialog) -> Unit)? = null
    ): CustomDialog {
        // With the cancel button gone, show() skips its weight reset, so the full-width layout set
        // below survives.
        viewBinding.dialogCancelButton.GONE()
        viewBinding.dialogConfirmButton.text = text
        // Restores the default confirm styling, which overrides any earlier
        // setConfirmButtonBackground or TextColor. Call those after this method.
        viewBinding.dialogConfirmButton.setBackgroundResource(R.drawable.bg_dialog_button_confirm)
        viewBinding.dialogConfirmButton.setTextColor(Color.parseColor("#10001D"))

        // Assumes the button sits in a LinearLayout. Weight 0 with MATCH_PARENT makes the confirm
        // button span the whole row instead of sharing it.
        val lp = viewBinding.dialogConfirmButton.layoutParams as LinearLayout.LayoutParams
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.weight = 0f
        viewBinding.dialogConfirmButton.layoutParams = lp

        this.confirmClickListener = confirmClickListener
        return this
    }

    /**
     * Acts on the confirm button, which is the only one visible in single-button mode.
     */
    fun setSingleButtonBackground(@DrawableRes resId: Int): CustomDialog {
        viewBinding.dialogConfirmButton.setBackgroundResource(resId)
        return this
    }

    fun setSingleButtonTextColor(@ColorInt color: Int): CustomDialog {
        viewBinding.dialogConfirmButton.setTextColor(color)
        return this
    }

    /**
     * Use this to make your set confirm btn
     * @param text The text of confirm button
     * @param listener Confirm button click listener callback
     * @return This [CustomDialog] instance for method chaining
     */
    fun setConfirmButton(
        text: String = "确认",
        listener: (CustomDialog) -> Unit
    ): CustomDialog {
        // Unlike setCancelButton, the listener here cannot be null, so the confirm button never
        // falls back to dismissing after this call.
        viewBinding.dialogConfirmButton.text = text
        confirmClickListener = listener
        return this
    }

    /**
     * Set cancel button background
     * @param resId The drawable resource id
     * @return This [CustomDialog] instance for method chaining
     */
    fun setCancelButtonBackground(@DrawableRes resId: Int): CustomDialog {
        viewBinding.dialogCancelButton.setBackgroundResource(resId)
        return this
    }

    /**
     * Set cancel button text color
     * @param color The text color
     * @return This [CustomDialog] instance for method chaining
     */
    fun setCancelButtonTextColor(@ColorInt color: Int): CustomDialog {
        viewBinding.dialogCancelButton.setTextColor(color)
        return this
    }

    /**
     * Set confirm button background
     * @param resId The drawable resource id
     * @return This [CustomDialog] instance for method chaining
     */
    fun setConfirmButtonBackground(@DrawableRes resId: Int): CustomDialog {
        viewBinding.dialogConfirmButton.setBackgroundResource(resId)
        return this
    }

    /**
     * Set confirm button text color
     * @param color The text color
     * @return This [CustomDialog] instance for method chaining
     */
    fun setConfirmButtonTextColor(@ColorInt color: Int): CustomDialog {
        viewBinding.dialogConfirmButton.setTextColor(color)
        return this
    }

    /**
     * Shows the title, or hides it when the title is blank
     * */
    fun setDialogTitle(title: String): CustomDialog {
        // A blank title such as "  " hides the view rather than showing empty space.
        if (title.isNotBlank()) {
            viewBinding.dialogTitle.text = title
            viewBinding.dialogTitle.VISIBLE()
        } else viewBinding.dialogTitle.GONE()

        return this
    }

    /**
     * Takes a CharSequence so spans survive. LinkMovementMethod lets ClickableSpans react to taps,
     * and the transparent highlight hides the tap highlight colour.
     */
    fun setDialogMessage(message: CharSequence): CustomDialog {
        if (message.isNotBlank()) {
            viewBinding.dialogMessage.text = message
            viewBinding.dialogMessage.movementMethod = LinkMovementMethod.getInstance()
            viewBinding.dialogMessage.highlightColor = Color.TRANSPARENT
            viewBinding.dialogMessage.VISIBLE()
        } else viewBinding.dialogMessage.GONE()

        return this
    }

    fun setCustomView(
        view: View,
        layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
    ): CustomDialog {
        // Keeps at most one custom view: any earlier one is removed first.
        viewBinding.customContentView.removeAllViews()
        viewBinding.customContentView.addView(view, layoutParams)
        viewBinding.customContentView.VISIBLE()
        return this
    }

    fun setCustomView(layoutRes: Int): CustomDialog {
        // With a null root, the XML root's layout attributes are not applied, so the default
        // MATCH_PARENT/WRAP_CONTENT params from the other overload take effect.
        val view = LayoutInflater.from(context).inflate(layoutRes, null)
        return setCustomView(view)
    }

    /**
     * Exposes the views so callers can adjust them beyond what the setters cover.
     */
    fun getCustomViewContainer(): View = viewBinding.customContentView
    fun getConfirmButtonView(): View = viewBinding.dialogConfirmButton
    fun getCancelButtonView(): View = viewBinding.dialogCancelButton

    fun showCloseIcon(): CustomDialog = this.apply {
        viewBinding.dialogCloseIcon.VISIBLE()
    }

    fun hideCloseIcon(): CustomDialog = this.apply {
        viewBinding.dialogCloseIcon.GONE()
    }

    /**
     * Besides showing the icon, it pushes the panel down 40.dp and the title 50.dp. hideTopIcon
     * sets both margins back to 0.
     */
    fun showTopIcon(@DrawableRes resId: Int = R.drawable.dialog_icon_mic): CustomDialog = this.apply {
        viewBinding.dialogTopIconContainer.VISIBLE()
        viewBinding.dialogTopIcon.VISIBLE()
        viewBinding.dialogTopIcon.setImageResource(resId)

        val iconLp = viewBinding.excludeIconLayout.layoutParams as FrameLayout.LayoutParams
        iconLp.topMargin = 40.dp
        viewBinding.excludeIconLayout.layoutParams = iconLp

        val titleLp = viewBinding.dialogTitle.layoutParams as LinearLayout.LayoutParams
        titleLp.topMargin = 50.dp
        viewBinding.dialogTitle.layoutParams = titleLp
    }

    fun hideTopIcon(): CustomDialog = this.apply {
        viewBinding.dialogTopIconContainer.GONE()

        val iconLp = viewBinding.excludeIconLayout.layoutParams as FrameLayout.LayoutParams
        iconLp.topMargin = 0
        viewBinding.excludeIconLayout.layoutParams = iconLp

        val titleLp = viewBinding.dialogTitle.layoutParams as LinearLayout.LayoutParams
        titleLp.topMargin = 0
        viewBinding.dialogTitle.layoutParams = titleLp
    }

    /**
     * Hides the whole button row, so the dialog can then close only through the close icon, the
     * dim view or a swipe.
     */
    fun hideButtons(): CustomDialog = this.apply {
        viewBinding.buttonsLayout.GONE()
    }

    /**
     * Replaces the panel's background drawable, discarding any shape or resource set earlier.
     */
    fun setPanelBackgroundColor(@ColorInt color: Int): CustomDialog {
        viewBinding.dialogPanelContainer.setBackgroundColor(color)
        return this
    }

    fun setPanelBackgroundResource(@DrawableRes resId: Int): CustomDialog {
        viewBinding.dialogPanelContainer.setBackgroundResource(resId)
        return this
    }

    /**
     * dimAmount 0.6 darkens what lies behind the window. On API 31+, the AND with the inverted
     * FLAG_BLUR_BEHIND clears only that bit, and with a zero radius nothing is blurred. The
     * attributes are written back last.
     */
    private fun applyBackgroundMode() {
        val attrs = window?.attributes ?: return
        attrs.dimAmount = 0.6f
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            attrs.flags = attrs.flags and
                    android.view.WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv()
            attrs.blurBehindRadius = 0
        }
        window?.navigationBarColor = 0
        window?.attributes = attrs
    }

    /**
     * Moves the panel and the top icon by the same offset so they stay aligned. The icon is moved
     * only while visible, and the animated form runs for 180 ms.
     */
    private fun applySheetTranslation(translationY: Float, animated: Boolean = false) {
        if (animated) {
            viewBinding.excludeIconLayout.animate()
                .translationY(translationY)
                .setDuration(180)
                .start()
            if (viewBinding.dialogTopIconContainer.visibility == View.VISIBLE) {
                viewBinding.dialogTopIconContainer.animate()
                    .translationY(translationY)
                    .setDuration(180)
                    .start()
            }
        } else {
            viewBinding.excludeIconLayout.translationY = translationY
            if (viewBinding.dialogTopIconContainer.visibility == View.VISIBLE) {
                viewBinding.dialogTopIconContainer.translationY = translationY
            }
        }
    }

    private fun setupSwipeToDismiss() {
        viewBinding.dialogDragHandle.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // rawY is screen-relative, so the delta stays correct while the handle itself
                    // moves with the translated panel.
                    dragStartY = event.rawY
                    dragging = true
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    // Ignores moves with no preceding DOWN, and moves after an UP or CANCEL.
                    if (!dragging) return@setOnTouchListener false
                    val delta = event.rawY - dragStartY
                    // Upward drags clamp to 0, so the sheet never rises above its resting spot. A
                    // drag 30 px up stays at 0, while one 250 px down moves the sheet 250 px.
                    applySheetTranslation(if (delta < 0) 0f else delta)
                    true
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    if (!dragging) return@setOnTouchListener false
                    dragging = false
                    // The drop is judged by the panel's translation, not by the finger's position.
                    // If 100.dp came to 300 on a screen, a 250 drag would spring back and a 350
                    // drag would dismiss.
                    val dismissThreshold = 100.dp
                    if (viewBinding.excludeIconLayout.translationY > dismissThreshold) {
                        // Panel height plus 120.dp carries the sheet fully below the screen edge
                        // before dismiss() runs in the panel's end action.
                        val target = viewBinding.excludeIconLayout.height.toFloat() + 120.dp
                        viewBinding.excludeIconLayout.animate()
                            .translationY(target)
                            .setDuration(160)
                            .withEndAction { dismiss() }
                            .start()
                        if (viewBinding.dialogTopIconContainer.visibility == View.VISIBLE) {
                            viewBinding.dialogTopIconContainer.animate()
                                .translationY(target)
                                .setDuration(160)
                                .start()
                        }
                    } else {
                        // A short drag animates back to the resting position and leaves the dialog
                        // open.
                        applySheetTranslation(0f, animated = true)
                    }
                    true
                }

                else -> false
            }
        }
    }

    override fun show() {
        // Logs before the dialog appears, using the title text, which may be empty when no title
        // was set.
        LocalLogHook.logDialog(context, "show", javaClass.simpleName, viewBinding.dialogTitle.text?.toString())
        // When the cancel button is visible, this restores the two-button split. The default
        // button styling is set in init, so styling set through the setters is kept. After
        // setSingleButton the cancel button is gone, so this block is skipped and the full-width
        // confirm bar is kept.
        if (viewBinding.dialogCancelButton.visibility == View.VISIBLE) {
            val lp = viewBinding.dialogConfirmButton.layoutParams as LinearLayout.LayoutParams
            lp.width = 0
            lp.weight = 1f
            viewBinding.dialogConfirmButton.layoutParams = lp
        }

        // Clears any offset left by an earlier swipe, so a reused instance opens in its resting
        // position.
        applySheetTranslation(0f, animated = false)
        dragging = false
        super.show()
    }

    override fun dismiss() {
        // Every close path (buttons, icons, dim view, swipe) calls this method, so each one is
        // logged.
        LocalLogHook.logDialog(context, "dismiss", javaClass.simpleName, viewBinding.dialogTitle.text?.toString())
        super.dismiss()
    }

}
