/*
 * Sends the params to kAudioDetailApi.exportRecord and returns that call's result.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.kAudioDetailApi

suspend fun exportRecordRequest(
    params: HashMap<String, Any>
) = kAudioDetailApi.exportRecord(params)
