/*
 * Opens the recording detail screen for the tapped record id. No analytics event is sent.
 */
package com.lorretia.app.ui.chat

import com.lorretia.app.ui.detail.AudioDetailV2Activity

/** 点击录音：打开录音详情页。 */
internal class RecordClickCallback(private val activity: ChatActivity) : Function1<Int, Unit> {
    override fun invoke(recordId: Int) {
        AudioDetailV2Activity.open(activity, recordId)
    }
}
