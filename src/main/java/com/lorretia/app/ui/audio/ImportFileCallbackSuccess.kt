package com.lorretia.app.ui.audio

fun importFileCallbackSuccess(
    callback: (result: Boolean, rid: Int) -> Unit,
    result: Int?,
) {
    // Only reports back when the server returned an id
    if (result != null) {
        // Here result is smart-cast to Int, so rid is never null.
        callback(
            true,
            result
        )
    }
}
