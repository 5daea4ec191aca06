/*
 * Two-argument callback that forwards a document id and name unchanged to the adapter's
 * onDocRefClick.
 */
package com.lorretia.app.ui.chat

import kotlin.jvm.internal.Lambda

class DocRefClick(
    private val adapter: ChatListAdapter,
) : Lambda<Unit>(2), (Int, String) -> Unit {
    override fun invoke(
        docId: Int,
        docName: String,
    ) {
        adapter.onDocRefClick(docId, docName)
    }
}
