/*
 * Records entity as the activity's paySelectPriceEntity, logs a subscription_click event carrying
 * its productId, then calls selectPayType with it.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.VipPriceEntity
import com.lorretia.app.utils.TalkingDataAnalytics

internal class SelectPurchaseAction(private val activity: VipActivity, private val entity: VipPriceEntity) : () -> Unit {
    override fun invoke() {
        activity.paySelectPriceEntity = entity
        TalkingDataAnalytics.onEvent(activity, "subscription_click", mapOf("type" to entity.productId))
        activity.selectPayType(entity)
    }
}
