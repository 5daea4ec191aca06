/*
 * Shows a modal VIP-success dialog that back presses and outside taps cannot dismiss, so only the
 * close icon or the button closes it. The window is centred, dimmed and sized from the screen
 * width, and two images load from remote URLs.
 */
package com.lorretia.app.ui.vip

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import com.lorretia.app.SCREEN_WIDTH
import com.lorretia.app.databinding.DialogVipSuccessBinding
import com.lorretia.app.ext.image
import com.lorretia.app.ext.setOnSingleClickListener

class VipSuccessDialog(
    context: Context,
) : Dialog(context) {
    private val viewBinding = DialogVipSuccessBinding.inflate(layoutInflater)

    init {
        setContentView(viewBinding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.apply {
            setGravity(Gravity.CENTER)
            // The edited parameters are assigned back to the window so the dim, gravity and size
            // apply.
            window!!.attributes.apply {
                dimAmount = 0.7f
                gravity = Gravity.CENTER
                // For example, a 1080 px screen gives (1080 × 0.8267).toInt() = 892 px.
                width = (SCREEN_WIDTH * 0.8267F).toInt()
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }.let {
                attributes = it
            }
            // An empty ColorDrawable is transparent, so only the layout's own background shows.
            setBackgroundDrawable(ColorDrawable())
        }
        viewBinding.iconDiamond.image("https://static.example/vip/vip_diamond.webp")

        viewBinding.bg.image("https://static.example/vip/vip_success_dialog_bg.png")

        viewBinding.dialogCloseIcon.setOnSingleClickListener {
            dismiss()
        }
        viewBinding.button.setOnSingleClickListener {
            dismiss()
        }
    }

}
