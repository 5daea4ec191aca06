/*
 * Suspends on the payment API's order query and returns its wrapped result directly.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.WxPayQryEntity
import com.lorretia.app.http.kPayApi

internal suspend fun qryOrderRequest(map: HashMap<String, Any?>): BaseResult<WxPayQryEntity> {
    return kPayApi.qryOrder(map)
}
