/*
 * Suspending helpers on the detail activity that wait a fixed time, then restart transcription
 * polling or call swapToOuter(1, 0).
 */
package com.lorretia.app.ui.detail

import kotlinx.coroutines.delay

/** 等待 3 秒后再次开启精转轮询 */
internal suspend fun AudioDetailV2Activity.startZxPollingAfterDelay() {
    delay(3000L)
    startZxPolling()
}

/** 等待 200ms 后调用 swapToOuter */
internal suspend fun AudioDetailV2Activity.swapToOuterAfterDelay() {
    delay(200L)
    swapToOuter(1, 0)
}
