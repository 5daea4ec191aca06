/*
 * Requests a share link from the audio detail API, and exceptions propagate to the caller.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.kAudioDetailApi

/**
 * 生成分享链接
 */
suspend fun generateShareLink(params: HashMap<String, Any>): BaseResult<String> {
    return kAudioDetailApi.shareAdd(params)
}
