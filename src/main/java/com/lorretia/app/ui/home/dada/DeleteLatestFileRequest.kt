/*
 * Passes the held parameter map to kAudioApi.audioDelete and returns its result when invoked.
 */
package com.lorretia.app.ui.home.dada

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.kAudioApi

private class DeleteLatestFileRequest(private val params: HashMap<String, Any>) {
    suspend operator fun invoke(): BaseResult<String> = kAudioApi.audioDelete(params)
}
