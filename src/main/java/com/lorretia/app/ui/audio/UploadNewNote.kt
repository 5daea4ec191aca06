/*
 * Sends the params map to kAudioApi.uploadNewNote as a suspend call and returns its result as is.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.kAudioApi

internal suspend fun uploadNewNote(params: HashMap<String, Any>): BaseResult<Any> {
    return kAudioApi.uploadNewNote(params)
}
