/*
 * Relays ASR engine events to the recording activity. Final and interim results each move to the
 * UI thread and schedule a list refresh. Only while the activity is in the foreground do they mark
 * the transcription view as receiving, then notify the bubble once the data manager snapshot holds
 * any non-blank text. A failure schedules an engine restart when text display is on.
 */
package com.lorretia.app.ui.audio

import androidx.lifecycle.lifecycleScope
import com.lorretia.app.ui.audio.asr.AsrCallback
import com.lorretia.app.ui.audio.asr.AsrTextData
import com.lorretia.app.ui.audio.data.AudioRecordDataManager
import com.lorretia.app.utils.LogUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AudioRecordActivityAsrCallback(
    private val activity: AudioRecordActivity,
) : AsrCallback {
    override fun onTCAudioRecordAsrFinalResult(finalResult: Map<String, AsrTextData>) {
        activity.runOnUiThread {
            // true flags a final result; the interim path below passes false for the same refresh.
            activity.scheduleAsrListRefresh(true)
            if (activity.isActivityForeground) {
                activity.viewBinding.transcriptionIpView.markTranscriptionReceived()
                // Notify the bubble once any transcription text is non-blank
                if (AudioRecordDataManager.asrDataSnapshot().any { it.text.trim().isNotEmpty() }) {
                    activity.ipBubbleController?.onFirstTranscriptionContentReceived()
                }
            }
        }
    }

    override fun onTCAudioRecordAsrTempResult(tempResult: Map<String, AsrTextData>) {
        activity.runOnUiThread {
            activity.scheduleAsrListRefresh(false)
            if (activity.isActivityForeground) {
                activity.viewBinding.transcriptionIpView.markTranscriptionReceived()
                // Notify the bubble once any transcription text is non-blank
                if (AudioRecordDataManager.asrDataSnapshot().any { it.text.trim().isNotEmpty() }) {
                    activity.ipBubbleController?.onFirstTranscriptionContentReceived()
                }
            }
        }
    }

    override fun onTCAudioRecordAsrFail(message: String) {
        if (activity.showAsrText) {
            LogUtils.e(activity.TAG, "ASR失败，马上重试...")
            // The 2000 ms wait and the restart run in lifecycleScope, so destroying the activity
            // cancels them; when showAsrText is false, the failure is ignored.
            activity.lifecycleScope.launch {
                delay(2000L)
                activity.restartAsr()
            }
        }
    }
}
