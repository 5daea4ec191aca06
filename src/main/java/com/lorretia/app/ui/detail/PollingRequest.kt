/*
 * Wraps the audio detail polling call as a suspend function object that passes its params map to
 * kAudioDetailApi.audioDetailPolling.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.AudioDetailStateEntity
import com.lorretia.app.http.kAudioDetailApi

class PollingRequest(private val params: HashMap<String, Any>) {
    suspend operator fun invoke(): BaseResult<AudioDetailStateEntity> {
        return kAudioDetailApi.audioDetailPolling(params)
    }
}
