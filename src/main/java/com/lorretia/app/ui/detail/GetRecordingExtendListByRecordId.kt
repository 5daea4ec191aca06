/*
 * Fetches a recording's extension list, leaving the result code for the caller to check, and lets
 * exceptions propagate.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.RecordingExtendListByRecordIdEntity
import com.lorretia.app.http.kAudioDetailApi

/**
 * 根据录音ID获取录音扩展列表
 */
suspend fun getRecordingExtendListByRecordId(params: HashMap<String, Any>): BaseResult<RecordingExtendListByRecordIdEntity> {
    return kAudioDetailApi.extendListByRecordId(params)
}
