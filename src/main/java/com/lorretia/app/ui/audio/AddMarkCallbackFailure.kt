/*
 * Ignores the code and message and reports failure by invoking the callback with null.
 */
package com.lorretia.app.ui.audio

fun addMarkCallbackFailure(
    callback: (result: Int?) -> Unit,
    code: String,
    message: String,
)   = callback(
    null
)
