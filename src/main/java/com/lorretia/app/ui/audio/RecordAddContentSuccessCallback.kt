/*
 * Maps any success response onto a Boolean callback; the response body itself is ignored.
 */
package com.lorretia.app.ui.audio

/** 追加内容成功时回调 true。 */
internal class RecordAddContentSuccessCallback(
    private val callback: (Boolean) -> Unit,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        callback(true)
    }
}
