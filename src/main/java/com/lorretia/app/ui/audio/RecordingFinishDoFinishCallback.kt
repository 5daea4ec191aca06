/*
 * Reacts to the outcome of saving a recording. It sends failures to the save-failure path, and on
 * success it stops the recorder, posts a home refresh event, then starts a new recording or opens
 * the detail screen.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.EVENT_HOME_REFRESH
import com.lorretia.app.MessageEvent
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.ui.audio.service.AudioRecordManager
import com.lorretia.app.ui.detail.AudioDetailV2Activity
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.view.Toasty
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

internal class RecordingFinishDoFinishCallback(
    private val activity: AudioRecordActivity,
    private val recordingId: Int,
    private val again: Boolean,
    private val cachedEntity: AudioDetailEntity?,
    private val toDetailActivity: Boolean
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // Loading is dismissed before branching so it clears on both failure and success.
        activity.dismissLoading()
        LogUtils.i(
            activity.TAG,
            "recordingFinish activity result id=$recordingId success=$success again=$again cached=${cachedEntity != null}"
        )
        if (!success) {
            LogUtils.w(activity.TAG, "recordingFinish activity failed id=$recordingId toLocalDetail=$toDetailActivity")
            // On failure the recorder is not stopped and no refresh is posted, and
            // toDetailActivity is passed straight through.
            activity.saveFailToDetail(recordingId, toDetailActivity)
            return
        }
        activity.logRecordAction("record_save_success", "recordingId=$recordingId again=$again")
        AudioRecordManager.stop()
        EventBus.getDefault().post(MessageEvent(EVENT_HOME_REFRESH))
        if (again) {
            Toasty.show("保存成功，马上开始新录音")
            // The blocking overlay is shown before the coroutine launches, so it is up while the
            // next recording starts.
            activity.showTransparentBlocking()
            // Launched in the activity's lifecycle scope, so the work is cancelled if the activity
            // is destroyed first.
            activity.lifecycleScope.launch {
                activity.startNewRecordingAfterSave()
            }
        } else {
            Toasty.show("录音保存成功")
            // With a cached entity the detail screen opens from it; otherwise only the recording
            // id is passed.
            if (cachedEntity != null) {
                AudioDetailV2Activity.open(activity, cachedEntity, true, true)
            } else {
                AudioDetailV2Activity.open(activity, recordingId, true)
            }
            activity.lifecycleScope.launch {
                activity.continueAfterSaveToDetail()
            }
        }
    }
}
