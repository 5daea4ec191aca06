package com.lorretia.app.ui.vip

import com.lorretia.app.http.kPayApi

/**
 * LorreTia 配置—会员价格相关
 */
suspend fun VipViewModel.loadDadaPriceConfig(params: HashMap<String, Any>) = kPayApi.dadaPriceConfig(params)
