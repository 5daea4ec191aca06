package com.lorretia.app.ui.audio

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.kAudioApi

/** 调用 recordAddContent 接口追加内容。 */
internal suspend fun recordAddContentRequest(params: HashMap<String, Any>): BaseResult<Any> =
    kAudioApi.recordAddContent(params)
