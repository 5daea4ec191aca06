/*
 * Passes the extension-list entity straight to the wrapped callback, so a null entity arrives the
 * same way a failure does.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.entity.RecordingExtendListByRecordIdEntity

/**
 * 获取录音扩展列表成功回调
 */
class GetRecordingExtendListSuccessCallback(
    private val callback: (RecordingExtendListByRecordIdEntity?) -> Unit
) : (RecordingExtendListByRecordIdEntity?) -> Unit {
    override fun invoke(entity: RecordingExtendListByRecordIdEntity?) {
        callback(entity)
    }
}
