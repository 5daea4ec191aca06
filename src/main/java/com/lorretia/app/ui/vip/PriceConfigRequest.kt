/*
 * Suspending call that requests the VIP price list for the given parameters through kPayApi and
 * returns the BaseResult as is.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.VipPriceEntity
import com.lorretia.app.http.kPayApi

internal suspend fun requestPriceConfig(params: HashMap<String, Any>): BaseResult<List<VipPriceEntity>> =
    kPayApi.priceConfig(params)
