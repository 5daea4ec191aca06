package com.lorretia.app.ui.vip.forever

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import com.lorretia.app.R
import com.lorretia.app.databinding.DialogVipForeverTipBinding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.SubscribeEnum
import com.lorretia.app.ui.vip.VipActivity

/**
 * 首页的终身会员限时福利弹窗：关闭或去开通（进入会员中心）。
 */
class VipForeverTipDialog(context: Context) : Dialog(context) {

    private val binding = DialogVipForeverTipBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        binding.ivBg.setImageResource(R.drawable.bg_vip_item_s)
        binding.buttonSubmit.text = "立即开通${SubscribeEnum.FOREVER.productName}"
        binding.dialogCloseIcon.setOnSingleClickListener { dismiss() }
        binding.buttonSubmit.setOnSingleClickListener {
            dismiss()
            VipActivity.open(context, SOURCE)
        }
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes = attributes.also {
                it.gravity = Gravity.CENTER
                it.width = WindowManager.LayoutParams.MATCH_PARENT
                it.height = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }
    }

    private companion object {
        const val SOURCE = "首页-终身会员弹窗"
    }
}
