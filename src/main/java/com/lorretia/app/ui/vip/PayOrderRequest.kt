/*
 * Suspending call that submits order parameters through kPayApi and returns the order wrapped in
 * BaseResult.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.WxPayOrderEntity
import com.lorretia.app.http.kPayApi

internal suspend fun requestPayOrder(params: HashMap<String, Any>): BaseResult<WxPayOrderEntity> =
    kPayApi.payOrder(params)
