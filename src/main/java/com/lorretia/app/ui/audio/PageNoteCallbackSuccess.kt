/*
 * Passes the entity to the callback as is, so a null entity also reaches the caller.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.http.entity.AudioPageNoteEntity

fun pageNoteCallbackSuccess(
    callback: (result: AudioPageNoteEntity?) -> Unit,
    result: AudioPageNoteEntity?,
)   = callback(
    result
)
