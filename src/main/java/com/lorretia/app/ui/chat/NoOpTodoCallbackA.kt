package com.lorretia.app.ui.chat

import kotlin.jvm.internal.Lambda

/** 待办项静态空回调。 */
internal object NoOpTodoCallbackA : Lambda<Unit>(2), (ChatTodoItem, String?) -> Unit {
    override fun invoke(todo: ChatTodoItem, messageId: String?) {}
}
