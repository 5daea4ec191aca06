/*
 * Success handler for the V1 price list that keeps only subscription entries shown on the vip
 * page. Each kept entry is linked to its matching one-off product, looked up in the full
 * unfiltered list, and the kept entries are then passed with true to the callback.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.VIP_FOREVER_IS_ON
import com.lorretia.app.http.entity.SubscribeEnum
import com.lorretia.app.http.entity.VipPriceEntity

internal class VipViewModelPriceConfigV1Filter(private val callback: (Boolean, List<VipPriceEntity>) -> Unit) :
    (MutableList<VipPriceEntity>?) -> Unit {

    override fun invoke(p1: MutableList<VipPriceEntity>?) {
        // A null list means no callback is made.
        p1?.apply {
            // 保留订阅且在会员页展示的价格，永久会员关闭时排除永久商品
            val filterList = filter {
                if (!VIP_FOREVER_IS_ON) {
                    it.productId != SubscribeEnum.FOREVER.productId && it.isSubscribe && it.isShowInVipPage()
                } else {
                    it.isSubscribe && it.isShowInVipPage()
                }
            }
            // 设置非订阅产品
            filterList.forEach { vip ->
                when (vip.productId) {
                    // Both weekly subscription variants map to the same WEEK product, and any id
                    // not listed here leaves noSubscribeEntity untouched.
                    SubscribeEnum.YEAR_SUBSCRIBE.productId -> SubscribeEnum.YEAR.productId
                    SubscribeEnum.MONTH_SUBSCRIBE.productId -> SubscribeEnum.MONTH.productId
                    SubscribeEnum.WEEK_SUBSCRIBE.productId -> SubscribeEnum.WEEK.productId
                    SubscribeEnum.WEEK_SUBSCRIBE_3DAY.productId -> SubscribeEnum.WEEK.productId
                    SubscribeEnum.WEEK_SUBSCRIBE_INFINITE.productId -> SubscribeEnum.WEEK_INFINITE.productId
                    else -> null
                }?.let {
                    // find searches the receiver p1 rather than filterList, because the one-off
                    // entries are not subscriptions and so are never in filterList; if nothing
                    // matches, the field is set to null.
                    vip.noSubscribeEntity =
                        find { noSubscribe: VipPriceEntity -> noSubscribe.productId == it }
                }
            }
            callback.invoke(
                true, filterList
            )
        }
    }
}
