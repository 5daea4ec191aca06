/*
 * Passes the cancel parameters to kPayApi.aliSubscribeCancel and returns its BaseResult unchanged.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.BaseResult

internal suspend fun cancelAliSubscribeRequest(params: HashMap<String, Any>): BaseResult<Any?> =
	com.lorretia.app.http.kPayApi.aliSubscribeCancel(params)
