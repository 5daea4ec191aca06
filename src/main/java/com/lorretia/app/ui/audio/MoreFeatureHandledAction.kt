package com.lorretia.app.ui.audio

import com.lorretia.app.ui.audio.guide.RecordPromptGuideManager

private object MoreFeatureHandledAction : () -> Unit {
    override fun invoke() {
        // Only marks the more-feature prompt handled; nothing is hidden or opened.
        RecordPromptGuideManager.MoreFeature.markHandled()
    }
}
