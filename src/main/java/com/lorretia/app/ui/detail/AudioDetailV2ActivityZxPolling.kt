/*
 * Waits one second, then calls startZxPolling on the activity.
 */
package com.lorretia.app.ui.detail

import kotlinx.coroutines.delay

suspend fun AudioDetailV2Activity.startZxPollingAfterDelay() {
    delay(1000)
    startZxPolling()
}
