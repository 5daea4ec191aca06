/*
 * Runs a pending one-shot scroll to the content bottom, clearing the activity's flag first so it
 * fires once.
 */
package com.lorretia.app.ui.chat

internal class PendingScrollCallback(private val activity: ChatActivity) : Function0<Unit> {
    override fun invoke() {
        if (activity.scrollToBottomOnNextSubmit) {
            activity.scrollToBottomOnNextSubmit = false
            activity.scrollToContentBottom(animated = true, keepPinned = false)
        }
    }
}
