/*
 * Builds a centered confirmation dialog from a view binding, with an optional title, message,
 * custom content area and close icon, plus cancel and confirm buttons. The init block hides the
 * optional parts, wires each button to its stored listener or to a plain dismiss, and sizes the
 * window. Each setter changes one part and returns the dialog, so calls can be chained before
 * show(). Button clicks read the listener fields at click time, so setters can be called before or
 * after showing.
 */
package com.lorretia.app.view

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lorretia.app.SCREEN_WIDTH
import com.lorretia.app.databinding.DialogCustomLoadingBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.setOnSingleClickListener

class CustomLoadingDialog(context: Context) : Dialog(context) {
    /**
     * Inflated once at construction; every setter edits these same views.
     */
    private val viewBinding = DialogCustomLoadingBinding.inflate(layoutInflater)
    /**
     * When null, the cancel button just dismisses. When set, the listener receives the dialog and
     * has to dismiss it itself if the dialog should close.
     */
    private var cancelClickListener: ((CustomLoadingDialog) -> Unit)? = null
    private var cancelText: String = "取消"

    private var confirmClickListener: ((CustomLoadingDialog) -> Unit)? = null
    private var confirmText: String = "确定"

    init {
        setContentView(viewBinding.root)
        // Outside taps and the back key are both turned off, so the dialog closes only through a
        // button, the close icon or a listener calling dismiss.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        viewBinding.dialogTitle.GONE()
        viewBinding.dialogMessage.GONE()
        viewBinding.customContentView.GONE()
        viewBinding.dialogCancelButton.text = cancelText
        viewBinding.dialogCancelButton.setOnSingleClickListener {
            // Checked on each click rather than at setup, so a listener assigned later through
            // setCancelButton takes effect.
            if (cancelClickListener == null) {
                dismiss()
            } else {
                cancelClickListener?.invoke(this@CustomLoadingDialog)
            }
        }
        viewBinding.dialogConfirmButton.text = confirmText
        viewBinding.dialogConfirmButton.setOnSingleClickListener {
            if (confirmClickListener == null) {
                dismiss()
            } else {
                confirmClickListener?.invoke(this@CustomLoadingDialog)
            }
        }
        viewBinding.dialogCloseIcon.setOnSingleClickListener {
            dismiss()
        }

        window?.let { win ->
            val layoutParams = win.attributes
            layoutParams.gravity = Gravity.CENTER
            // Width is a fixed share of SCREEN_WIDTH: for 1080 it gives 1080 * 300 / 375 = 864 px.
            // Multiplying before dividing leaves the integer rounding to the last step.
            layoutParams.width = SCREEN_WIDTH * 300 / 375
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            win.attributes = layoutParams
            // An empty ColorDrawable is transparent, so only the layout's own background shows.
            win.setBackgroundDrawable(ColorDrawable())
        }

        // The close icon starts hidden; showCloseIcon makes it visible.
        hideCloseIcon()
    }

    fun hideCloseIcon(): CustomLoadingDialog {
        viewBinding.dialogCloseIcon.GONE()
        return this
    }

    fun setCancelButton(
        text: String = "取消", cancelClickListener: ((CustomLoadingDialog) -> Unit)? = null
    ): CustomLoadingDialog {
        viewBinding.dialogCancelButton.text = text
        // Passing null here returns the cancel button to its default dismiss behavior.
        this@CustomLoadingDialog.cancelClickListener = cancelClickListener
        return this
    }

    fun setCancelButtonBackground(resId: Int): CustomLoadingDialog {
        viewBinding.dialogCancelButton.setBackgroundResource(resId)
        return this
    }

    /**
     * The value goes straight to setTextColor, so it is used as a color int and not looked up as a
     * resource; the other TextColor setters do the same.
     */
    fun setCancelButtonTextColor(resColor: Int): CustomLoadingDialog {
        viewBinding.dialogCancelButton.setTextColor(resColor)
        return this
    }

    fun setConfirmButton(
        text: String = "确认", listener: (CustomLoadingDialog) -> Unit
    ): CustomLoadingDialog {
        viewBinding.dialogConfirmButton.text = text
        this.confirmClickListener = listener
        return this
    }

    fun setConfirmButtonBackground(resId: Int): CustomLoadingDialog {
        viewBinding.dialogConfirmButton.setBackgroundResource(resId)
        return this
    }

    fun setConfirmButtonTextColor(resColor: Int): CustomLoadingDialog {
        viewBinding.dialogConfirmButton.setTextColor(resColor)
        return this
    }

    fun setCustomView(view: View, layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
    )): CustomLoadingDialog {
        viewBinding.customContentView.removeAllViews() // 先移除之前的视图
        viewBinding.customContentView.addView(view, layoutParams) // 使用传入的LayoutParams
        viewBinding.customContentView.VISIBLE()
        return this
    }

    fun setDialogMessage(message: String): CustomLoadingDialog {
        // A blank message such as "  " hides the message line instead of showing empty space.
        if (message.isBlank().not()) {
            viewBinding.dialogMessage.text = message
            viewBinding.dialogMessage.VISIBLE()
        } else {
            viewBinding.dialogMessage.GONE()
        }
        return this
    }

    fun setDialogTitle(title: String): CustomLoadingDialog {
        if (title.isBlank().not()) {
            viewBinding.dialogTitle.text = title
            viewBinding.dialogTitle.VISIBLE()
        } else {
            viewBinding.dialogTitle.GONE()
        }
        return this
    }

    /**
     * Hides the cancel button so confirm is the only button, and a null listener makes it just
     * dismiss. A later setCancelButton call changes only the hidden button's text and listener and
     * does not show it again.
     */
    fun setSingleButton(
        text: String = "确认", confirmClickListener: ((CustomLoadingDialog) -> Unit)? = null
    ): CustomLoadingDialog {
        viewBinding.dialogCancelButton.GONE()
        viewBinding.dialogConfirmButton.text = text
        this.confirmClickListener = confirmClickListener
        return this
    }

    /**
     * Styles the same confirm button that setConfirmButtonBackground styles.
     */
    fun setSingleButtonBackground(resId: Int): CustomLoadingDialog {
        viewBinding.dialogConfirmButton.setBackgroundResource(resId)
        return this
    }

    fun setSingleButtonTextColor(resColor: Int): CustomLoadingDialog {
        viewBinding.dialogConfirmButton.setTextColor(resColor)
        return this
    }

    fun showCloseIcon(): CustomLoadingDialog {
        viewBinding.dialogCloseIcon.VISIBLE()
        return this
    }

    fun setCustomView(customViewLayout: Int): CustomLoadingDialog {
        // Inflated without a parent, so the root's layout params from the XML are dropped and
        // setCustomView applies its default MATCH_PARENT by WRAP_CONTENT params.
        val customLayout = LayoutInflater.from(context).inflate(customViewLayout, null)
        return this@CustomLoadingDialog.setCustomView(customLayout)
    }
}
