package com.lorretia.app.ui.chat

import kotlin.jvm.internal.Lambda

/** 待办项静态空回调。 */
internal object NoOpTodoCallbackB : Lambda<Unit>(2), (ChatTodoItem, String?) -> Unit {
    /**
     * Differs from NoOpTodoCallbackA by identity only; behaviour is identical.
     */
    override fun invoke(todo: ChatTodoItem, messageId: String?) {}
}
