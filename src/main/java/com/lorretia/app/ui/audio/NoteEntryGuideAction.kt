package com.lorretia.app.ui.audio

import com.lorretia.app.databinding.ActivityAudioRecordBinding
import com.lorretia.app.ui.audio.guide.RecordPromptGuideManager
import com.lorretia.app.ui.detail.view.TemplateGuidePromptView

private class NoteEntryGuideAction(
    private val guide: TemplateGuidePromptView,
    private val activity: AudioRecordActivity
) : () -> Unit {
    /**
     * Marks the note entry prompt handled, hides it, then switches the tab view to tab 0.
     */
    override fun invoke() {
        RecordPromptGuideManager.NoteEntry.markHandled()
        guide.hide()
        (activity.viewBinding as ActivityAudioRecordBinding).recordTabView.selectTab(0, true)
    }
}
