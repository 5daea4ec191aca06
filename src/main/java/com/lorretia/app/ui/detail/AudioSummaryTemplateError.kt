/*
 * On failure, passes false and a null template list to the callback, dropping the error code and
 * message.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.entity.AudioSummaryTemplateEntity

class AudioSummaryTemplateError(
    private val callback: (Boolean, List<AudioSummaryTemplateEntity>?) -> Unit,
) : (String, String) -> Unit {
    override fun invoke(code: String, error: String) {
        callback(false, null)
    }
}
