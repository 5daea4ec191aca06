/*
 * Loads a past question for editing, keeping the visible input bar and the ViewModel's input text
 * identical.
 */
package com.lorretia.app.ui.chat

/**
 * 编辑问题：埋点 "click_chat_question_edit"，再把内容回填到输入框并同步到 ViewModel。
 */
internal class RecyclerQuestionEditCallback(private val activity: ChatActivity) : Function1<String, Unit> {
    override fun invoke(content: String) {
        activity.trackChat("click_chat_question_edit")
        activity.viewBinding.chatInputBar.setText(content)
        activity.viewModel.setInputText(content)
    }
}
