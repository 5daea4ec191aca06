/*
 * Turns each collected ChatEvent into an action on ChatActivity: a toast, a scheduled scroll to
 * the bottom, opening a URL, finishing the screen, or an analytics event. Any other event is
 * ignored.
 */
package com.lorretia.app.ui.chat

import android.content.Intent
import android.net.Uri
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.view.Toasty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class ChatEventCollector(
    private val activity: ChatActivity,
    private val scope: CoroutineScope
) : FlowCollector<ChatEvent> {
    override suspend fun emit(event: ChatEvent) {
        if (event is ChatEvent.ShowToast) {
            Toasty.show(event.text)
        } else if (event is ChatEvent.ScrollToBottom) {
            activity.scheduleScrollToBottom(true, event.animate)
        } else if (event is ChatEvent.OpenUrl) {
            // If starting the viewer fails, for example because no app handles the URL, the
            // failure is swallowed and the chat screen stays open.
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.url)))
            } catch (_: Throwable) {
            }
        } else if (event == ChatEvent.Finish) {
            activity.finish()
        } else if (event is ChatEvent.TrackAnalytics) {
            val source = event.source
            // A null or empty source sends only the event id. Any other value is attached under
            // the "source" key.
            if (source == null || source.isEmpty()) {
                TalkingDataAnalytics.onEvent(activity, event.eventId)
            } else {
                TalkingDataAnalytics.onEvent(activity, event.eventId, mapOf("source" to source))
            }
        }
    }
}
