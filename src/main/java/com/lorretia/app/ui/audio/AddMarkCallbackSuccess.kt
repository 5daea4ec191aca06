/*
 * Passes the result to the callback as is, so a null result reaches the caller.
 */
package com.lorretia.app.ui.audio

fun addMarkCallbackSuccess(
    callback: (result: Int?) -> Unit,
    result: Int?,
)   = callback(
    result
)
