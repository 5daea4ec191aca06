/*
 * Suspending call that sends the redeem parameters through kLoginApi and returns the BaseResult.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.kLoginApi

internal suspend fun requestMemberRedeem(params: HashMap<String, Any>): BaseResult<Any?> =
    kLoginApi.memberRedeem(params)
