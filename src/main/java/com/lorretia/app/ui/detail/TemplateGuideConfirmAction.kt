/*
 * Confirm action of the template guide prompt. It marks the guide as handled, hides the prompt
 * view, then starts the activity's add-summary-template flow.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.ui.audio.guide.RecordPromptGuideManager
import com.lorretia.app.ui.detail.view.TemplateGuidePromptView

internal class TemplateGuideConfirmAction(
    private val guide: TemplateGuidePromptView,
    private val activity: AudioDetailV2Activity
) : () -> Unit {
    override fun invoke() {
        RecordPromptGuideManager.Template.markHandled()
        guide.hide()
        activity.onAddSummaryTemplateTapped()
    }
}
