/*
 * Applies one polling result to the fragment, tagged with the generation of the round that
 * produced it.
 */
package com.lorretia.app.ui.detail.summary

import com.lorretia.app.http.entity.AudioSummaryEntity

internal class PollResultHandler(private val fragment: AudioSummaryFragment, private val generation: Int) : (Boolean, AudioSummaryEntity?) -> Unit {
    override fun invoke(success: Boolean, entity: AudioSummaryEntity?) {
        // Results arriving after the fragment is detached or its view destroyed are dropped,
        // because the updates below need a live view.
        if (!fragment.isAdded || fragment.view == null) {
            return
        }
        // Ignore results from a polling round that has since been superseded
        if (generation != fragment.summaryPollGeneration) {
            return
        }
        // Failures change nothing here; a null entity on success still renders the success state
        // with empty markdown.
        if (success) {
            fragment.summaryEntity = entity
            fragment.renderUIBySummaryState("success")
            val markdown = entity?.summaryText ?: ""
            fragment.injectMarkdownContent(markdown)
        }
    }
}
