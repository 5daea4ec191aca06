/*
 * Requests only the first audio page, pageNum 1 with pageSize 10, and returns the result
 * unchanged.
 */
package com.lorretia.app.ui.home.dada

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.AudioPageEntity
import com.lorretia.app.http.kAudioApi

private class LoadLatestFilesRequest {
    suspend operator fun invoke(): BaseResult<AudioPageEntity> =
        kAudioApi.audioList(mapOf("pageNum" to 1, "pageSize" to 10))
}
