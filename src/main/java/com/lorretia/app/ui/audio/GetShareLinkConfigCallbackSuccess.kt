/*
 * Passes true only when the result is exactly "on"; null or anything else gives false.
 */
package com.lorretia.app.ui.audio

fun getShareLinkConfigCallbackSuccess(
    callback: (result: Boolean) -> Unit,
    result: String?,
)   = callback(
    result == "on"
)
