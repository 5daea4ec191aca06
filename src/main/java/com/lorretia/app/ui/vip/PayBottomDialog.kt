/*
 * Shows a bottom-anchored, full-width payment sheet that lets the user pick Alipay or WeChat and
 * reports the choice through onPayClick. init sets the content, window gravity, size, animation
 * style and transparent background. It then starts a shake animation on the next icon, wires the
 * close, pay and option clicks, and selects Alipay as the default. selectAlipay and selectWx each
 * update payType together with the borders, check icons and backgrounds, so the UI and the field
 * stay in step. dismiss cancels the shake animator before closing.
 */
package com.lorretia.app.ui.vip

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import com.lorretia.app.R
import com.lorretia.app.databinding.BottomDialogPayBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ext.startShakeAnimation

class PayBottomDialog(context: Context) : Dialog(context) {
    private val viewBinding = BottomDialogPayBinding.inflate(layoutInflater)
    var payType = PayTypeEnum.AliPay
    var onPayClick: ((PayTypeEnum) -> Unit)? = null
    var iconNextAnimator: ObjectAnimator?=null

    init {
        setContentView(viewBinding.root)
        // 设置对话框属性
        window?.apply {
            val params = attributes
            params.gravity = Gravity.BOTTOM  // 底部居中
            params.width = ViewGroup.LayoutParams.MATCH_PARENT  // 全屏宽度
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT  // 自适应高度
            // The attributes are written back so the window applies the new gravity and size.
            attributes = params

            // 设置动画（实现底部弹出效果）
            attributes.windowAnimations = R.style.BottomDialog

            // 设置透明背景（避免默认黑色背景）
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        viewBinding.ivClose.setOnSingleClickListener {
            dismiss()
        }
        iconNextAnimator = viewBinding.iconNext.startShakeAnimation(1000,50f.dp,0f)
        viewBinding.btn.setOnSingleClickListener{
            // The dialog closes before the callback runs. payType is read at click time, so the
            // callback receives the last option picked.
            dismiss()
            onPayClick?.invoke(payType)
        }
        viewBinding.alipayView.setOnSingleClickListener {
            selectAlipay()
        }
        viewBinding.wxView.setOnSingleClickListener {
            selectWx()
        }
        selectAlipay()
    }

    private fun selectAlipay(){
        payType = PayTypeEnum.AliPay
        viewBinding.alipayBorder.VISIBLE()
        viewBinding.wxBorder.GONE()
        viewBinding.iconZfbCheck.setImageResource(R.drawable.vip_pay_checked)
        viewBinding.iconWxCheck.setImageResource(R.drawable.vip_pay_uncheck)
        // Resource 0 clears the background, so the selected row shows no card background while the
        // other row gets it.
        viewBinding.alipayView.setBackgroundResource(0)
        viewBinding.wxView.setBackgroundResource(R.drawable.bg_vip_pay_select_item)
    }

    private fun selectWx(){
        payType = PayTypeEnum.Wechat
        viewBinding.alipayBorder.GONE()
        viewBinding.wxBorder.VISIBLE()
        viewBinding.iconZfbCheck.setImageResource(R.drawable.vip_pay_uncheck)
        viewBinding.iconWxCheck.setImageResource(R.drawable.vip_pay_checked)
        viewBinding.alipayView.setBackgroundResource(R.drawable.bg_vip_pay_select_item)
        viewBinding.wxView.setBackgroundResource(0)
    }

    override fun dismiss() {
        iconNextAnimator?.cancel()
        super.dismiss()
    }

}
