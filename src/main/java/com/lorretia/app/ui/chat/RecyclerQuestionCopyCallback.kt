/*
 * Only reports the copy tap through trackChat. It copies no text itself.
 */
package com.lorretia.app.ui.chat

/**
 * 复制问题：埋点 "click_chat_question_copy"。
 */
internal class RecyclerQuestionCopyCallback(private val activity: ChatActivity) : Function0<Unit> {
    override fun invoke() {
        activity.trackChat("click_chat_question_copy")
    }
}
