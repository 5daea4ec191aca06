/*
 * On a document-reference tap, logs the analytics event first, then opens the recording detail
 * screen for that record id.
 */
package com.lorretia.app.ui.chat

import com.lorretia.app.ui.detail.AudioDetailV2Activity
import com.lorretia.app.utils.TalkingDataAnalytics

/** 点击文档引用：埋点后打开录音详情页。 */
internal class DocumentRefClickCallback(private val activity: ChatActivity) : Function1<Int, Unit> {
    override fun invoke(recordId: Int) {
        TalkingDataAnalytics.onEvent(activity, "click_chat_document_ref")
        AudioDetailV2Activity.open(activity, recordId)
    }
}
