/*
 * Queries the transcription text for one recording and turns any thrown failure into a null
 * result.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.AudioRespTextEntity
import com.lorretia.app.http.kAudioDetailApi
import kotlinx.coroutines.CoroutineScope

/**
 * 获取异步响应文本
 */
suspend fun CoroutineScope.fetchRespTextDeferred(recordingId: Int): BaseResult<AudioRespTextEntity>? {
    return kotlin.runCatching {
        // The recording id is sent under the key "id".
        kAudioDetailApi.transferCompilationQry(hashMapOf<String, Any>("id" to recordingId))
    }.getOrNull()
}
