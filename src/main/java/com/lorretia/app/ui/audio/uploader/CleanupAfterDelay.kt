/*
 * Waits the given delay, then removes the record's entry from UploadManager's shared status map.
 */
package com.lorretia.app.ui.audio.uploader

import com.lorretia.app.utils.LogUtils
import kotlinx.coroutines.delay

internal suspend fun cleanupAfterDelay(
    delayMs: Long,
    recordId: Int,
) {
    delay(delayMs)
    UploadManager.statusMap.remove(recordId)
    LogUtils.d("UploadManager", "任务已清理 id=$recordId")
}
