package com.lorretia.app.ui.vip

import kf.a

/** 等待 1 秒后再次查询签约状态 */
internal suspend fun VipActivity.qryAliSignDelayed() {
    a(1000L)
    // Runs only after a(1000L) returns, in the same coroutine.
    qryAliSign()
}
