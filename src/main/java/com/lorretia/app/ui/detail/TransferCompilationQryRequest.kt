/*
 * Suspend function object that queries transfer compilation text by passing its params map to
 * kAudioDetailApi.transferCompilationQry on each invoke.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.AudioRespTextEntity
import com.lorretia.app.http.kAudioDetailApi

class TransferCompilationQryRequest(private val params: HashMap<String, Any>) {
    suspend operator fun invoke(): BaseResult<AudioRespTextEntity> {
        return kAudioDetailApi.transferCompilationQry(params)
    }
}
