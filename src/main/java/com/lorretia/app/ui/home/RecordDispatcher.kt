package com.lorretia.app.ui.home

import androidx.fragment.app.FragmentActivity
import com.lorretia.app.ui.audio.AudioRecordActivity
import com.lorretia.app.ui.audio.AudioRecordType
import com.lorretia.app.ui.audio.AudioRecordViewModel
import com.lorretia.app.ui.audio.data.AudioRecordDataManager
import com.lorretia.app.ui.audio.service.AudioRecordManager
import com.lorretia.app.utils.LogUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 录音分发器：统一处理录音触发逻辑（首页、日程、小组件）。
 * 写入本次录音的类型/日程/名称后打开录音页；录音页拿到麦克风权限后才在服务端新建录音。
 */
class RecordDispatcher(
    private val activity: FragmentActivity,
    private val audioRecordViewModel: AudioRecordViewModel
) {

    fun audioRecord(
        recordType: AudioRecordType,
        checkRecording: Boolean = true,
        scheduleId: Int? = null,
        scheduleName: String? = null
    ) {
        if (checkRecording && (AudioRecordManager.isServiceRecording() || AudioRecordManager.isServicePaused())) {
            AudioRecordActivity.open(activity)
            return
        }
        val now = Date()
        AudioRecordDataManager.clear()
        AudioRecordDataManager.recordType = recordType
        AudioRecordDataManager.scheduleId = scheduleId
        AudioRecordDataManager.scheduleName = scheduleName
        AudioRecordDataManager.recordName = scheduleName
            ?: "${recordType.displayName} ${SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(now)}"
        AudioRecordDataManager.originalCreatedOn =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now)
        LogUtils.i(TAG, "audioRecord type=${recordType.name} scheduleId=$scheduleId")
        AudioRecordActivity.open(activity)
    }

    private companion object {
        const val TAG = "RecordDispatcher"
    }
}
