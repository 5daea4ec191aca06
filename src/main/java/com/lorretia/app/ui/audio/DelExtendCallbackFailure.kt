/*
 * Ignores the code and message and reports failure by invoking the callback with false.
 */
package com.lorretia.app.ui.audio

fun delExtendCallbackFailure(
    callback: (result: Boolean) -> Unit,
    code: String,
    message: String,
)   = callback(
    false
)
