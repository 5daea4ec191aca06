/*
 * Suspending VipViewModel extension that forwards the params map to kLoginApi.getVipList.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.kLoginApi

suspend fun VipViewModel.getVipList(params: HashMap<String, Any>) = kLoginApi.getVipList(params)
