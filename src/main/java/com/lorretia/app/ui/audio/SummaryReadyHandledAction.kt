package com.lorretia.app.ui.audio

import com.lorretia.app.ui.audio.guide.RecordPromptGuideManager

private object SummaryReadyHandledAction : () -> Unit {
    /**
     * Only records the summary-ready prompt as handled; no view is touched here.
     */
    override fun invoke() {
        RecordPromptGuideManager.SummaryReady.markHandled()
    }
}
