package com.lorretia.app.ui.vip.forever

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import com.lorretia.app.SCREEN_WIDTH
import com.lorretia.app.databinding.DialogVipForeverTipBinding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ui.vip.membercenter.MemberCenterActivity

/**
 * Offers the lifetime membership. The button opens the member center; the close icon only
 * dismisses.
 */
class VipForeverTipDialog(
    context: Context,
) : Dialog(context) {
    private val viewBinding = DialogVipForeverTipBinding.inflate(layoutInflater)

    init {
        setContentView(viewBinding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.apply {
            setGravity(Gravity.CENTER)
            attributes = attributes.apply {
                dimAmount = 0.7f
                width = (SCREEN_WIDTH * 0.8267F).toInt()
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            setBackgroundDrawable(ColorDrawable())
        }
        viewBinding.dialogCloseIcon.setOnSingleClickListener {
            dismiss()
        }
        viewBinding.buttonSubmit.setOnSingleClickListener {
            dismiss()
            MemberCenterActivity.open(context, "forever_tip")
        }
    }
}
