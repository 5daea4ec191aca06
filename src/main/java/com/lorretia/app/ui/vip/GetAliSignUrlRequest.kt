/*
 * Suspending wrapper that passes the parameter map to kPayApi.alipaySign and returns its result
 * unchanged.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.AlipaySignEntity
import com.lorretia.app.http.kPayApi

suspend fun getAliSignUrlRequest(params: HashMap<String, Any>): BaseResult<AlipaySignEntity> {
    return kPayApi.alipaySign(params)
}
