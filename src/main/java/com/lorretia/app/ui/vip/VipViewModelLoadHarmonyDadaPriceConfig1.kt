package com.lorretia.app.ui.vip

import com.lorretia.app.http.kPayApi

/**
 * 鸿蒙端独立 LorreTia 价格配置
 */
suspend fun VipViewModel.loadHarmonyDadaPriceConfig() = kPayApi.dadaHarmonyPriceConfig()
