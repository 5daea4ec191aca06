/*
 * Adapts an init success to the result callback; a null recorder id produces no callback at all.
 */
package com.lorretia.app.ui.audio

internal class RecordingInitSuccessCallback(
    private val callback: (Boolean, Int) -> Unit
) : (Int?) -> Unit {
    override fun invoke(recorderId: Int?) {
        val id = recorderId ?: return
        callback(true, id)
    }
}
