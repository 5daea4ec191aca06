/*
 * Index callback that hands the whole captured knowledge-reference list to onKnowledgeClick,
 * whichever index it receives.
 */
package com.lorretia.app.ui.chat

import com.lorretia.app.http.entity.ChatKnowledgeRef
import kotlin.jvm.internal.Lambda

class KnowledgeClick(
    private val adapter: ChatListAdapter,
    private val knList: List<ChatKnowledgeRef>,
) : Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(index: Int) {
        adapter.onKnowledgeClick(knList)
    }
}
