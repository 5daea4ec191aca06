/*
 * Suspend function object that fetches the speaker match status by passing its params map to
 * kAudioDetailApi.getSpeakerMatchStatus on every invoke.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.SpeakerMatchStatusEntity
import com.lorretia.app.http.kAudioDetailApi

class SpeakerMatchStatusRequest(private val params: HashMap<String, Any>) {
    suspend operator fun invoke(): BaseResult<SpeakerMatchStatusEntity> {
        return kAudioDetailApi.getSpeakerMatchStatus(params)
    }
}
