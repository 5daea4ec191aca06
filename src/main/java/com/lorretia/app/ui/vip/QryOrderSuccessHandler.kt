/*
 * When success is true, broadcasts EVENT_VIP_SUCCESS on the default EventBus, then shows a
 * VipSuccessDialog; closing it finishes the activity. Otherwise it returns immediately.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.EVENT_VIP_SUCCESS
import com.lorretia.app.MessageEvent

import org.greenrobot.eventbus.EventBus

internal class QryOrderSuccessHandler(private val activity: VipActivity) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (!success) return
        EventBus.getDefault().post(MessageEvent(EVENT_VIP_SUCCESS))
        val dialog = VipSuccessDialog(activity)
        dialog.setOnDismissListener { activity.finish() }
        dialog.show()
    }
}
