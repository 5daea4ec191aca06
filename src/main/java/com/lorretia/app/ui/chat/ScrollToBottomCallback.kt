/*
 * Jumps the chat list to its last item at once, then posts an animated scroll to the content
 * bottom.
 */
package com.lorretia.app.ui.chat

internal class ScrollToBottomCallback(private val activity: ChatActivity) : Function0<Unit> {
    override fun invoke() {
        val targetPosition = activity.listAdapter.itemCount - 1
        // An empty adapter gives -1, so nothing scrolls.
        if (targetPosition >= 0) {
            activity.viewBinding.chatRecycler.scrollToPosition(targetPosition)
            val chatRecycler = activity.viewBinding.chatRecycler
            // Posting delays the animated scroll until after the immediate jump has been handled.
            chatRecycler.post { runScrollToBottom(activity) }
        }
    }

    private companion object {
        fun runScrollToBottom(activity: ChatActivity) {
            activity.scrollToContentBottom(animated = true, keepPinned = false)
        }
    }
}
