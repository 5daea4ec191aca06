package com.lorretia.app.ui.vip

import com.lorretia.app.EVENT_VIP_SUCCESS
import com.lorretia.app.MessageEvent

import lg.c_2

internal class QryAliSignSuccessHandler(private val activity: VipActivity) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // A failure leaves the screen as it is.
        if (!success) return
        c_2.b().f(MessageEvent(EVENT_VIP_SUCCESS))
        val dialog = VipSuccessDialog(activity)
        // Closing the dialog also finishes the activity.
        dialog.setOnDismissListener { activity.finish() }
        dialog.show()
    }
}
