/*
 * Maps a failure taking code and error onto a Boolean callback, reporting false and ignoring both
 * strings.
 */
package com.lorretia.app.ui.audio

/** 追加内容失败时回调 false。 */
internal class RecordAddContentFailureCallback(
    private val callback: (Boolean) -> Unit,
) : (String, String) -> Unit {
    override fun invoke(code: String, error: String) {
        callback(false)
    }
}
