package com.lorretia.app.ui.detail

import com.lorretia.app.http.getKAudioDetailApi

/**
 * Closing translation is sent as a general recording update with the caller's params.
 */
suspend fun closeTranslateRequest(
    params: HashMap<String, Any>
) = getKAudioDetailApi().recordingUpdate(params)
