/*
 * Reports a successful add-speaker response as true and discards the returned speaker list.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.entity.AudioSpeakerEntity

class AddSpeakerSuccess(
    private val callback: (Boolean) -> Unit,
) : (List<AudioSpeakerEntity>?) -> Unit {
    override fun invoke(speakers: List<AudioSpeakerEntity>?) {
        callback(true)
    }
}
