/*
 * Fetches the pack order page for the merged expired view through kPayApi.singleOrderQry and
 * returns its BaseResult unchanged.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.TimeSpaceOrderPageEntity

internal suspend fun fetchMergedExpiredPagePackRequest(packParams: HashMap<String, Any>): BaseResult<TimeSpaceOrderPageEntity> =
	com.lorretia.app.http.kPayApi.singleOrderQry(packParams)
