package com.lorretia.app.ui.detail.transfer

import kotlinx.coroutines.delay

/**
 * AudioTransferFragment: qryTranslate(taskId) 在协程中延时 3 秒后重新查询
 *   launch { delay(3000); qryTranslate(taskId) }
 */
internal suspend fun AudioTransferFragment.qryTranslateAfterDelay(taskId: String) {
    // The wait is 3000 ms. If the coroutine is cancelled during it, the query is skipped.
    delay(3000)
    qryTranslate(taskId)
}
