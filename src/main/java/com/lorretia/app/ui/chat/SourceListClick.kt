/*
 * Click handler that hands the captured reference list to the adapter's onSourceListClick; the
 * tapped view is not used.
 */
package com.lorretia.app.ui.chat

import android.view.View
import com.lorretia.app.http.entity.ChatReference
import kotlin.jvm.internal.Lambda

class SourceListClick(
    private val adapter: ChatListAdapter,
    private val refs: List<ChatReference>,
) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(view: View) {
        adapter.onSourceListClick(refs)
    }
}
