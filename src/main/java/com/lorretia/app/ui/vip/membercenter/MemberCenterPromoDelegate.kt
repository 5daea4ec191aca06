/*
 * Hooks the host supplies to the red-packet promo flow: a coroutine scope, the standard products,
 * intro-offer eligibility, price-config loading with a ready callback, and handling for the
 * popup's price transfer or its dismissal.
 */
package com.lorretia.app.ui.vip.membercenter

import com.lorretia.app.http.entity.VipPriceEntity
import kotlinx.coroutines.CoroutineScope

interface MemberCenterPromoDelegate {
    fun lifecycleScope(): CoroutineScope
    fun standardMemberProducts(): List<VipPriceEntity>
    fun isPromotedSubscriptionIntroOfferEligible(): Boolean
    fun ensureStandardPriceConfigLoaded(onReady: () -> Unit)
    fun handleRedPacketPriceTransfer(pop: NewUserRedPacketPopView)
    fun handleRedPacketDismissedFallback()
}
