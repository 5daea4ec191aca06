/*
 * Fetches summary templates by handing the params to kAudioDetailApi.audioSummaryTemplateList.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.kAudioDetailApi

suspend fun audioSummaryTemplateRequest(
    params: HashMap<String, Any>
) = kAudioDetailApi.audioSummaryTemplateList(params)
