/*
 * Ignores the code and message and reports failure as false with rid 0.
 */
package com.lorretia.app.ui.audio

fun importFileCallbackFailure(
    callback: (result: Boolean, rid: Int) -> Unit,
    code: String,
    message: String,
)   = callback(
    false,
    0
)
