/*
 * Suspending wrapper that passes the parameter map to kLoginApi.getInvitationCode and returns its
 * result.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.kLoginApi

suspend fun getInvitationCodeRequest(params: HashMap<String, Any>): BaseResult<String?> {
    return kLoginApi.getInvitationCode(params)
}
