package com.lorretia.app.ui.chat

import kotlin.jvm.internal.Lambda

object TodoStateSignature : Lambda<CharSequence>(1), (ChatTodoItem) -> CharSequence {
    /**
     * Combines id and state, so a state change alters the signature.
     */
    override fun invoke(todo: ChatTodoItem): CharSequence = "${todo.id}:${todo.state}"
}
