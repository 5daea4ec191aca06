package com.lorretia.app.ui.audio

import kotlinx.coroutines.delay

/**
 * Waits 500 ms before restarting ASR. It suspends, so it must run inside a coroutine.
 */
private suspend inline fun restartAsrAfterDelay(activity: AudioRecordActivity) {
    delay(500)
    activity.restartAsr()
}
