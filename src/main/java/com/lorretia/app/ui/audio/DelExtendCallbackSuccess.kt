/*
 * Discards the result value, including null, and always invokes the callback with true.
 */
package com.lorretia.app.ui.audio

fun delExtendCallbackSuccess(
    callback: (result: Boolean) -> Unit,
    result: Any?,
)   = callback(
    true
)
