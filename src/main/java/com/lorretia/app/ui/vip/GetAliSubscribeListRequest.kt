/*
 * Suspending wrapper that passes the parameter map to kPayApi.aliSubscribeList and returns the
 * record-list result unchanged.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.AliSubscribeRecordEntity
import com.lorretia.app.http.kPayApi

suspend fun getAliSubscribeListRequest(params: HashMap<String, Any>): BaseResult<List<AliSubscribeRecordEntity>> {
    return kPayApi.aliSubscribeList(params)
}
