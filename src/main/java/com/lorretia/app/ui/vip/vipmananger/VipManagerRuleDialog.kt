/*
 * Builds a centered, cancellable dialog that lists five VIP membership rules, with parts of rules
 * 1, 2 and 5 set in bold through TextStyler.makeup. All the work happens in init: the content is
 * set from the binding, then the window is sized and dimmed, then the rule texts are filled in.
 */
package com.lorretia.app.ui.vip.vipmananger

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import com.lorretia.app.SCREEN_WIDTH
import com.lorretia.app.databinding.DialogVipManagerRuleBinding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.utils.TextStyler

class VipManagerRuleDialog(context: Context) : Dialog(context) {
    private val viewBinding = DialogVipManagerRuleBinding.inflate(layoutInflater)

    init {
        setContentView(viewBinding.root)
        this.setCanceledOnTouchOutside(true)
        this.setCancelable(true)
        viewBinding.dialogCloseIcon.setOnSingleClickListener {
            this.dismiss()
        }
        window?.let {
            it.attributes.gravity= Gravity.CENTER
            // Multiplying before dividing stops the integer ratio from truncating to zero; on a
            // 1080-pixel-wide screen this gives 1080*300/375 = 864.
            it.attributes.width= (SCREEN_WIDTH*300)/375
            it.attributes.height= WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes.dimAmount=0.5f
            // An empty ColorDrawable replaces the default window background, so only the layout's
            // own background is seen.
            it.setBackgroundDrawable( ColorDrawable())
            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // The numbers passed to TextRangeStyle are tied to this exact string, so editing the rule
        // text means revisiting them.
        viewBinding.tvRule1.text= TextStyler.makeup("1.购买/获得的全部会员会放在一个资源池里面， 精准转文字时长和云端存储空间会叠加显示，同时你的VIP会员有效期会显示为最后一个会员失效的时间。", listOf(
            TextStyler.TextRangeStyle(39, 2, bold = true),
            TextStyler.TextRangeStyle(48, 23, bold = true),
        ))

        viewBinding.tvRule2.text= TextStyler.makeup("2.当同一时间有多个会员，则最先购买/获取的会员优先生效，其他会员处于待生效状态。", listOf(
            TextStyler.TextRangeStyle(3, 25, bold = true)
        ))

        viewBinding.tvRule3.text="3.当前生效会员到期后，系统会自动切换到下一个待生效的会员，无需手动操作。"

        viewBinding.tvRule4.text="4.如果当前生效会员的权益不足，系统则会自动为你生效下一个会员，二者权益会进行叠加。"

        viewBinding.tvRule5.text= TextStyler.makeup("5.会员有效期从生效时间算起，而不是购买时间，如果您的会员处于待生效状态，您不用担心它会过期。", listOf(
            TextStyler.TextRangeStyle(1, 21, bold = true)
        ))

    }
}
