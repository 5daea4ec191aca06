/*
 * On success, passes true and the template list to the callback, so a receiver must handle a null
 * list even when this reports success.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.entity.AudioSummaryTemplateEntity

class AudioSummaryTemplateSuccess(
    private val callback: (Boolean, List<AudioSummaryTemplateEntity>?) -> Unit,
) : (List<AudioSummaryTemplateEntity>?) -> Unit {
    override fun invoke(templates: List<AudioSummaryTemplateEntity>?) {
        callback(true, templates)
    }
}
