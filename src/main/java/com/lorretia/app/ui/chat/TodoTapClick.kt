package com.lorretia.app.ui.chat

import android.view.View
import kotlin.jvm.internal.Lambda

class TodoTapClick(
    private val adapter: ChatListAdapter,
    private val todo: ChatTodoItem,
    private val messageId: String,
) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(view: View) {
        adapter.onTodoTap(todo, messageId)
    }
}
