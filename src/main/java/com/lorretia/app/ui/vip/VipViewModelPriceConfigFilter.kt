/*
 * Success handler that narrows a price list to entries not marked as subscriptions and shown on
 * the vip page, then passes that list with true to the callback.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.VIP_FOREVER_IS_ON
import com.lorretia.app.http.entity.SubscribeEnum
import com.lorretia.app.http.entity.VipPriceEntity

internal class VipViewModelPriceConfigFilter(private val callback: (Boolean, List<VipPriceEntity>) -> Unit) :
    (MutableList<VipPriceEntity>?) -> Unit {

    override fun invoke(p1: MutableList<VipPriceEntity>?) {
        // A null list skips the callback entirely, so the caller gets no reply from this handler.
        p1?.apply {
            // 保留未订阅且在会员页展示的价格，永久会员关闭时排除永久商品
            callback.invoke(
                true, filter {
                    if (!VIP_FOREVER_IS_ON) {
                        it.productId != SubscribeEnum.FOREVER.productId && !it.isSubscribe && it.isShowInVipPage()
                    } else {
                        !it.isSubscribe && it.isShowInVipPage()
                    }
                }
            )
        }
    }
}
