/*
 * Handles a delete result by always dismissing loading. On success it removes the cached
 * recording, posts a home refresh event, shows a toast and then closes the screen.
 */
package com.lorretia.app.ui.detail

import androidx.lifecycle.lifecycleScope

import com.lorretia.app.EVENT_HOME_REFRESH
import com.lorretia.app.MessageEvent
import com.lorretia.app.ui.audio.data.AudioRecordCacheManager
import com.lorretia.app.view.Toasty

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class ClickDeleteCallback(private val activity: AudioDetailV2Activity) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        activity.dismissLoading()
        if (success) {
            AudioRecordCacheManager.remove(activity.recordingId)
            EventBus.getDefault()
                .post(MessageEvent(EVENT_HOME_REFRESH))
            Toasty.show("删除成功")
            // The finish call waits 500 ms inside lifecycleScope, so it is cancelled if the
            // activity is destroyed first.
            activity.lifecycleScope.launch {
                delay(500)
                activity.finish()
            }
        }
    }
}
