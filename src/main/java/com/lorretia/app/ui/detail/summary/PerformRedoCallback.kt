/*
 * Handles a redo request's result: on success it clears the old summary, shows progress, restarts
 * polling and notifies the detail callback; on failure it shows a retry toast.
 */
package com.lorretia.app.ui.detail.summary

import com.lorretia.app.view.Toasty

internal class PerformRedoCallback(private val fragment: AudioSummaryFragment) : (Boolean) -> Unit{

    override fun invoke(success: Boolean) {
        if (success) {
            fragment.summaryEntity = null
            fragment.showSummaryProcess(true)
            fragment.startPolling()
            fragment.onAudioDetailCallback.onAudioSummaryStarted()
        } else {
            Toasty.show("操作失败，请重试~")
        }
    }
}
