/*
 * Fires the adapter's streaming hook if this bubble isStreamingThis, otherwise the last-item hook;
 * an unset hook is skipped.
 */
package com.lorretia.app.ui.chat

import kotlin.jvm.internal.Lambda

class NotifyLayoutAction(
    private val item: ChatItem.AiBubble,
    private val adapter: ChatListAdapter,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        if (item.isStreamingThis) adapter.onStreamingContentLaidOut?.invoke()
        else adapter.onLastItemLaidOut?.invoke()
    }
}
