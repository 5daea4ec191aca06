/*
 * Forwards the params to kAudioDetailApi.delExtend and returns that call's result.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.kAudioDetailApi

suspend fun deleteExtendRequest(
    params: HashMap<String, Any>
) = kAudioDetailApi.delExtend(params)
