/*
 * Reports any add-speaker failure as false and ignores the code and message.
 */
package com.lorretia.app.ui.detail

class AddSpeakerError(
    private val callback: (Boolean) -> Unit,
) : (String, String) -> Unit {
    override fun invoke(code: String, error: String) {
        callback(false)
    }
}
