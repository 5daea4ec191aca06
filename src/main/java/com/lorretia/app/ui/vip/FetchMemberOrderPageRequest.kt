/*
 * Fetches one member order page through kPayApi.vipOrderQry and returns its BaseResult unchanged.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.VipOrderPageEntity

internal suspend fun fetchMemberOrderPageRequest(params: HashMap<String, Any>): BaseResult<VipOrderPageEntity> =
	com.lorretia.app.http.kPayApi.vipOrderQry(params)
