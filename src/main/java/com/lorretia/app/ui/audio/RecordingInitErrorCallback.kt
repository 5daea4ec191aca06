/*
 * Adapts an init error to the result callback as failure with id -1, discarding code and message.
 */
package com.lorretia.app.ui.audio

internal class RecordingInitErrorCallback(
    private val callback: (Boolean, Int) -> Unit
) : (String, String) -> Unit {
    override fun invoke(code: String, msg: String) {
        callback(false, -1)
    }
}
