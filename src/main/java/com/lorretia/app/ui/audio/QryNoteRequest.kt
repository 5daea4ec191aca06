package com.lorretia.app.ui.audio

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.AudioNoteEntity
import com.lorretia.app.http.kAudioApi

/** 调用 qryNote 接口查询笔记。 */
internal suspend fun qryNoteRequest(params: HashMap<String, Any>): BaseResult<AudioNoteEntity> =
    kAudioApi.qryNote(params)
