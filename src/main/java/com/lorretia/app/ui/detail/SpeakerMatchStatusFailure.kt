/*
 * Failure handler that ignores the code and error and passes null, which the callback cannot tell
 * apart from a success carrying no status.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.entity.SpeakerMatchStatusEntity

class SpeakerMatchStatusFailure(private val callback: (SpeakerMatchStatusEntity?) -> Unit) :
    (String, String) -> Unit {
    override fun invoke(code: String, error: String) {
        callback.invoke(null)
    }
}
