/*
 * Ignores the code and message and reports the switch as off by passing false.
 */
package com.lorretia.app.ui.audio

fun getShareLinkConfigCallbackFailure(
    callback: (result: Boolean) -> Unit,
    code: String,
    message: String,
)   = callback(
    false
)
