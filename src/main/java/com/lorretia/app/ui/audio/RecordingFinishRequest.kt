package com.lorretia.app.ui.audio

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.kAudioApi

/**
 * 调用 recordingFinish 接口结束录制。
 */
internal suspend fun recordingFinishRequest(params: HashMap<String, Any>): BaseResult<Any> =
    kAudioApi.recordingFinish(params)
