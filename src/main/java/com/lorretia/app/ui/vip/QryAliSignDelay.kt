package com.lorretia.app.ui.vip

import kotlinx.coroutines.delay

/** 等待 1 秒后再次查询签约状态 */
internal suspend fun VipActivity.qryAliSignDelayed() {
    delay(1000L)
    // Runs only after delay(1000L) returns, in the same coroutine.
    qryAliSign()
}
