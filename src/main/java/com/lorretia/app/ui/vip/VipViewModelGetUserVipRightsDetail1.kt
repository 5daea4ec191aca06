/*
 * Suspending VipViewModel extension that forwards the params map to kLoginApi.userSubscribeDetail.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.kLoginApi

suspend fun VipViewModel.getUserVipRightsDetail(params: HashMap<String, Any>) = kLoginApi.userSubscribeDetail(params)
