/*
 * Click handler that sends the captured message's content text to the adapter's onCopyClick; the
 * clicked view is not used.
 */
package com.lorretia.app.ui.chat

import android.view.View
import com.lorretia.app.http.entity.ChatMessageEntity
import kotlin.jvm.internal.Lambda

class CopyClick(
    private val adapter: ChatListAdapter,
    private val message: ChatMessageEntity,
) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(view: View) {
        adapter.onCopyClick(message.content)
    }
}
