/*
 * Suspends for the given number of minutes, then calls onSleepTimerFired.
 */
package com.lorretia.app.ui.detail

import kotlinx.coroutines.delay

suspend fun AudioDetailV2Activity.updateSleepTimerAfterDelay(minutes: Int) {
    delay(minutes * 60_000L)
    onSleepTimerFired()
}
