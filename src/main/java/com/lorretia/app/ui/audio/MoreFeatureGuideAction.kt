package com.lorretia.app.ui.audio

import com.lorretia.app.databinding.ActivityAudioRecordBinding
import com.lorretia.app.ui.audio.guide.RecordPromptGuideManager
import com.lorretia.app.ui.detail.view.TemplateGuidePromptView

private class MoreFeatureGuideAction(
    private val guide: TemplateGuidePromptView,
    private val activity: AudioRecordActivity
) : () -> Unit {
    /**
     * Marks the prompt handled, hides it, then acts as a tap on the more button.
     */
    override fun invoke() {
        RecordPromptGuideManager.MoreFeature.markHandled()
        guide.hide()
        (activity.viewBinding as ActivityAudioRecordBinding).recordMoreButton.performClick()
    }
}
