/*
 * Handles a successful new-note upload by logging the recording id and content item count, then
 * reporting true. The result value itself is ignored.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.utils.LogUtils

internal class UploadNewNoteSuccessCallback(
    private val recordingId: Int,
    private val contentList: List<String>,
    private val callback: (Boolean) -> Unit
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        LogUtils.i(
            "AudioRecordViewModel",
            "uploadNewNote success id=$recordingId count=${contentList.size}"
        )
        callback(true)
    }
}
