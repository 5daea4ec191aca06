package com.lorretia.app.ui.audio

import com.lorretia.app.ui.audio.guide.RecordPromptGuideManager

private object NoteEntryHandledAction : () -> Unit {
    override fun invoke() {
        RecordPromptGuideManager.NoteEntry.markHandled()
    }
}
