package com.lorretia.app.ui.audio

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.kAudioApi

/** 调用 recordingInit 接口初始化录制。 */
internal suspend fun recordingInitRequest(params: HashMap<String, Any>): BaseResult<Int> =
  kAudioApi.recordingInit(params)
