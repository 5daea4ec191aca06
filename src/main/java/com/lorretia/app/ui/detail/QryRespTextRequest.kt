/*
 * Suspend function object that fetches the response text detail by passing its params map to
 * kAudioDetailApi.qryRespText on each call.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.http.kAudioDetailApi

class QryRespTextRequest(private val params: HashMap<String, Any>) {
    suspend operator fun invoke(): BaseResult<AudioDetailEntity> {
        return kAudioDetailApi.qryRespText(params)
    }
}
