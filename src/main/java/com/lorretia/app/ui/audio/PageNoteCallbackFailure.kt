/*
 * Ignores the code and message and reports failure by invoking the callback with a null entity.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.http.entity.AudioPageNoteEntity

fun pageNoteCallbackFailure(
    callback: (result: AudioPageNoteEntity?) -> Unit,
    code: String,
    message: String,
)   = callback(
    null
)
