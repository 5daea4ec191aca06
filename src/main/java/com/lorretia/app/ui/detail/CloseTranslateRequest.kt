/*
 * Sends the params to kAudioDetailApi.recordingUpdate and returns that call's result.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.kAudioDetailApi

suspend fun closeTranslateRequest(
    params: HashMap<String, Any>
) = kAudioDetailApi.recordingUpdate(params)
