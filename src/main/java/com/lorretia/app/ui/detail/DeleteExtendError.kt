/*
 * Maps any delete-extend failure to false, discarding the code and message.
 */
package com.lorretia.app.ui.detail

class DeleteExtendError(
    private val callback: (Boolean) -> Unit,
) : (String, String) -> Unit {
    override fun invoke(code: String, error: String) {
        callback(false)
    }
}
