/*
 * Zero-argument action that forwards to VipActivity.proceedToBuy.
 */
package com.lorretia.app.ui.vip

internal class ProceedToBuyAction(private val activity: VipActivity) : () -> Unit {
    override fun invoke() {
        activity.proceedToBuy()
    }
}
