/*
 * A dialog whose two buttons both dismiss it before opening the invite screen or the membership
 * screen. setDurationLimit and setSpaceLimit only set the title and message, and return the same
 * dialog so calls can be chained.
 */
package com.lorretia.app.ui.detail

import android.content.Context
import com.lorretia.app.ui.invite.InviteActivity
import com.lorretia.app.ui.vip.VipActivity
import com.lorretia.app.view.CustomDialog

class VipRightLimitDialog(context: Context) : CustomDialog(context) {

    init {
        setCancelButton("邀请好友领会员") {
            it.dismiss()
            InviteActivity.open(context)
        }

        setConfirmButton("去升级会员") {
            it.dismiss()
            VipActivity.open(context, "精转")
        }
    }

    fun setDurationLimit(): VipRightLimitDialog {
        setDialogTitle("精准转写时长不足")
        setDialogMessage("当前套餐的精准转写时长不足，去升级会员获取更多时长，畅享文字精转、说话人识别、\u0020AI\u0020智能总结等权益！")
        return this
    }

    fun setSpaceLimit(): VipRightLimitDialog {
        setDialogTitle("云端存储空间不足")
        setDialogMessage("当前套餐的云端存储空间不足，去升级会员获取更多空间，文件保存隐私又安全!")
        return this
    }
}
