/*
 * Reports every extension-list failure to the wrapped callback as null, discarding the code and
 * message.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.entity.RecordingExtendListByRecordIdEntity

/**
 * 获取录音扩展列表失败回调
 */
class GetRecordingExtendListFailureCallback(
    private val callback: (RecordingExtendListByRecordIdEntity?) -> Unit
) : (String, String) -> Unit {
    override fun invoke(code: String, msg: String) {
        callback(null)
    }
}
