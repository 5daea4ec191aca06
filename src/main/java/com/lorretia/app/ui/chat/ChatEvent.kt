/*
 * One-shot chat screen actions: show a toast, scroll to the bottom (animated by default), open a
 * URL, finish, or log analytics.
 */
package com.lorretia.app.ui.chat

sealed class ChatEvent {
    data class ShowToast(val text: String) : ChatEvent()
    data class ScrollToBottom(val animate: Boolean = true) : ChatEvent()
    data class OpenUrl(val url: String) : ChatEvent()
    object Finish : ChatEvent()
    /** 埋点事件：事件 id 与可选来源。 */
    data class TrackAnalytics(val eventId: String, val source: String? = null) : ChatEvent()
}
