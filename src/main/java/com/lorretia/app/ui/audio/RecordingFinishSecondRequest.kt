package com.lorretia.app.ui.audio

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.kAudioApi

/** 调用 recordingFinish 接口结束录制（缓存流程）。 */
internal suspend fun recordingFinishSecondRequest(params: HashMap<String, Any>): BaseResult<Any> =
    kAudioApi.recordingFinish(params)
