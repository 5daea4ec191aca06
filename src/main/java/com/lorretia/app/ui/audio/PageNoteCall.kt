/*
 * Suspends on kAudioApi.pageNote with the given params map and returns its BaseResult, which wraps
 * an AudioPageNoteEntity, without changing it.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.AudioPageNoteEntity
import com.lorretia.app.http.kAudioApi
import java.util.HashMap

suspend fun pageNoteCall(
    params: HashMap<String, Any>,
): BaseResult<AudioPageNoteEntity> = kAudioApi.pageNote(
    params
)
