/*
 * Adapts a one-argument success handler onto the same callback type the failure path uses.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.http.entity.AudioNoteEntity

/** 查询笔记成功时回调 true 与结果。 */
internal class QryNoteSuccessCallback(
    private val callback: (Boolean, AudioNoteEntity?) -> Unit,
) : (AudioNoteEntity?) -> Unit {
    override fun invoke(data: AudioNoteEntity?) {
        // data passes through unchanged, so true can arrive alongside a null note.
        callback(true, data)
    }
}
