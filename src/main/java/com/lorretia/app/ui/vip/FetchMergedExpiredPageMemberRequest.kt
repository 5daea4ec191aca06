/*
 * Fetches the member order page for the merged expired view through kPayApi.vipOrderQry and
 * returns its BaseResult unchanged.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.VipOrderPageEntity

internal suspend fun fetchMergedExpiredPageMemberRequest(memberParams: HashMap<String, Any>): BaseResult<VipOrderPageEntity> =
	com.lorretia.app.http.kPayApi.vipOrderQry(memberParams)
