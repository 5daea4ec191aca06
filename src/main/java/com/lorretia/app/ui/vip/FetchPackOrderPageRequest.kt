/*
 * Suspending wrapper that passes the parameter map to kPayApi.singleOrderQry and returns the
 * wrapped page result unchanged.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.TimeSpaceOrderPageEntity
import com.lorretia.app.http.kPayApi

suspend fun fetchPackOrderPageRequest(params: HashMap<String, Any>): BaseResult<TimeSpaceOrderPageEntity> {
    return kPayApi.singleOrderQry(params)
}
