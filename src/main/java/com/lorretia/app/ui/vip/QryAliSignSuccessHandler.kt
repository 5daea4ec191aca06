/*
 * On success, posts an EVENT_VIP_SUCCESS MessageEvent on the default EventBus and shows a
 * VipSuccessDialog that finishes the activity when dismissed; false does nothing.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.EVENT_VIP_SUCCESS
import com.lorretia.app.MessageEvent

import org.greenrobot.eventbus.EventBus

internal class QryAliSignSuccessHandler(private val activity: VipActivity) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (!success) return
        EventBus.getDefault().post(MessageEvent(EVENT_VIP_SUCCESS))
        val dialog = VipSuccessDialog(activity)
        dialog.setOnDismissListener { activity.finish() }
        dialog.show()
    }
}
