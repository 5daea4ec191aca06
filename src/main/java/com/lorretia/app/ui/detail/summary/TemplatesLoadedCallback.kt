/*
 * Fills the export dialog with loaded summary templates only when the load succeeded, returned at
 * least one template, and the dialog is still showing.
 */
package com.lorretia.app.ui.detail.summary

import com.lorretia.app.http.entity.AudioSummaryTemplateEntity
import com.lorretia.app.ui.detail.share.AudioShareExportDialog

internal class TemplatesLoadedCallback(private val dialog: AudioShareExportDialog) : (Boolean, List<AudioSummaryTemplateEntity>?) -> Unit {

    override fun invoke(success: Boolean, templates: List<AudioSummaryTemplateEntity>?) {
        if (success && !templates.isNullOrEmpty()) {
            // A response that arrives after the dialog is dismissed is discarded.
            if (dialog.isShowing) {
                dialog.setSummaryTemplates(templates)
            }
        }
    }
}
