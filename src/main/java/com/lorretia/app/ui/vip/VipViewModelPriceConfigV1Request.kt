/*
 * Suspends on the payment API's V1 price config call and returns its wrapped result as is.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.VipPriceEntity
import com.lorretia.app.http.kPayApi

internal suspend fun priceConfigV1Request(map: HashMap<String, Any?>): BaseResult<MutableList<VipPriceEntity>> {
    return kPayApi.priceConfigV1(map)
}
