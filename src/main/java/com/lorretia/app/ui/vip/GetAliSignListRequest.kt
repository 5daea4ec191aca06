/*
 * Suspending wrapper that passes the parameter map to kPayApi.getAliSignList and returns its
 * result unchanged.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.AliSubscribeQryEntity
import com.lorretia.app.http.kPayApi

suspend fun getAliSignListRequest(params: HashMap<String, Any>): BaseResult<List<AliSubscribeQryEntity>> {
    return kPayApi.getAliSignList(params)
}
