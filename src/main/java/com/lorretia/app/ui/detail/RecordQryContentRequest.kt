/*
 * Suspend function object that queries record content through kAudioApi rather than
 * kAudioDetailApi, sending its params map on each call.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.AudioRecordContentQryEntity
import com.lorretia.app.http.kAudioApi

class RecordQryContentRequest(private val params: HashMap<String, Any>) {
    suspend operator fun invoke(): BaseResult<AudioRecordContentQryEntity> {
        return kAudioApi.recordQryContent(params)
    }
}
