/*
 * Shows a centered tip dialog that cannot be cancelled, loads a header image, and lets the user
 * toggle a stored "no tip" flag. The caller assigns the optional confirmClick and cancelClick
 * callbacks after construction. The confirm and close handlers each call dismiss() before invoking
 * their callback.
 */
package com.lorretia.app.ui.audio.internal

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import com.lorretia.app.R
import com.lorretia.app.SCREEN_WIDTH
import com.lorretia.app.databinding.DialogInternalRecordTipBinding
import com.lorretia.app.ext.image
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.SP_Internal_Record_Not_Tip

class InternalRecordTipDialog(context: Context) : Dialog(context) {

    /**
     * Inflated with the dialog's own layoutInflater during construction, so the views exist before
     * init sets them as content.
     */
    private val viewBinding = DialogInternalRecordTipBinding.inflate(layoutInflater)

    /**
     * Starts false for every new dialog, whatever is stored, so the first tap always writes true.
     */
    private var isChecked = false

    /**
     * Null means tapping only dismisses; set it before the user can tap.
     */
    var confirmClick: (() -> Unit)? = null

    var cancelClick: (() -> Unit)? = null

    init {
        setContentView(viewBinding.root)

        // Back presses and outside touches are ignored, so only the buttons below close the
        // dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        window?.let {
            val params = it.attributes
            params.gravity = Gravity.CENTER
            // Four fifths of SCREEN_WIDTH, e.g. 1080 gives 864 px.
            params.width = SCREEN_WIDTH * 4 / 5
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.attributes = params
            // A ColorDrawable with no colour is transparent, so only the layout's own background
            // shows.
            it.setBackgroundDrawable(ColorDrawable())
        }

        viewBinding.ivTop.image("https://cdn.example/assets/internal_tip_dialog_top.png")

        viewBinding.dialogCloseIcon.setOnSingleClickListener {
            dismiss()
        }

        viewBinding.dialogConfirmButton.setOnSingleClickListener() {
            dismiss()
            confirmClick?.invoke()
        }

        viewBinding.checkLayout.setOnSingleClickListener() {
            isChecked = !isChecked
            val res = if (isChecked) R.drawable.icon_checked else R.drawable.icon_check
            viewBinding.iconCheck.setImageResource(res)
            // Every toggle is persisted at once, so the flag sticks even if the dialog is closed
            // without confirming.
            PreferenceUtils.putBoolean(SP_Internal_Record_Not_Tip, isChecked)
        }

        viewBinding.dialogCloseIcon.setOnSingleClickListener {
            dismiss()
            cancelClick?.invoke()
        }
    }
}
