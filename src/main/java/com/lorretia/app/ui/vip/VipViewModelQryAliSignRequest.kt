/*
 * Suspends on the payment API's Alipay sign query and returns its wrapped result directly.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.AlipaySignQryEntity
import com.lorretia.app.http.kPayApi

internal suspend fun qryAliSignRequest(map: HashMap<String, Any?>): BaseResult<AlipaySignQryEntity> {
    return kPayApi.alipaySignQry(map)
}
