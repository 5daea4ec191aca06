/*
 * Suspending VipViewModel extension that forwards the params map to kLoginApi.getInvitationDepend.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.kLoginApi

suspend fun VipViewModel.getInvitationDepend(params: HashMap<String, Any>) = kLoginApi.getInvitationDepend(params)
