/*
 * Handles a failed new-note upload by logging a warning with the recording id, the content item
 * count, the error code and message, then reporting false. Only the list size is logged, not its
 * content.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.utils.LogUtils

internal class UploadNewNoteErrorCallback(
    private val recordingId: Int,
    private val contentList: List<String>,
    private val callback: (Boolean) -> Unit
) : (String, String) -> Unit {
    override fun invoke(code: String, msg: String) {
        LogUtils.w(
            "AudioRecordViewModel",
            "uploadNewNote fail id=$recordingId count=${contentList.size} code=$code msg=$msg"
        )
        callback(false)
    }
}
