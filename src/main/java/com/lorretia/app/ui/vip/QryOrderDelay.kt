/*
 * Suspends the calling coroutine for one second, then calls qryOrder.
 */
package com.lorretia.app.ui.vip

import kotlinx.coroutines.delay

/** 等待 1 秒后再次查询订单 */
internal suspend fun VipActivity.qryOrderDelayed() {
    delay(1000L)
    qryOrder()
}
