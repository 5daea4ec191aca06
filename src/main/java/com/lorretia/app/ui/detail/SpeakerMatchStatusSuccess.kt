/*
 * Success handler that forwards the status, which may be null, straight to the callback with no
 * success flag.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.entity.SpeakerMatchStatusEntity

class SpeakerMatchStatusSuccess(private val callback: (SpeakerMatchStatusEntity?) -> Unit) :
    (SpeakerMatchStatusEntity?) -> Unit {
    override fun invoke(status: SpeakerMatchStatusEntity?) {
        callback.invoke(status)
    }
}
