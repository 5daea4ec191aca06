/*
 * Click handler that asks the adapter to retry using the captured message's messageId; the view is
 * not used.
 */
package com.lorretia.app.ui.chat

import android.view.View
import com.lorretia.app.http.entity.ChatMessageEntity
import kotlin.jvm.internal.Lambda

class RetryClick(
    private val adapter: ChatListAdapter,
    private val message: ChatMessageEntity,
) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(view: View) {
        adapter.onRetryClick(message.messageId)
    }
}
