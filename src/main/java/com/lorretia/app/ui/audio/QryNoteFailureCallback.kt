/*
 * Adapts a failure handler taking code and error onto the shared note-query callback.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.http.entity.AudioNoteEntity

/** 查询笔记失败时回调 false 与空结果。 */
internal class QryNoteFailureCallback(
    private val callback: (Boolean, AudioNoteEntity?) -> Unit,
) : (String, String) -> Unit {
    /**
     * Both code and error are dropped, so callers cannot tell failure causes apart.
     */
    override fun invoke(code: String, error: String) {
        callback(false, null)
    }
}
