package com.lorretia.app.ui.detail

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lorretia.app.EVENT_RECORD_ALL_REFRESH
import com.lorretia.app.EVENT_RECORD_REALTIME_REFRESH
import com.lorretia.app.MessageEvent
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityAudioDetailV2Binding
import com.lorretia.app.ext.millisecondFormatTimeDefault
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.ui.audio.data.UploadFilePathStorage
import com.lorretia.app.ui.audio.uploader.UploadManager
import com.lorretia.app.ui.detail.player.IAudioPlayer
import com.lorretia.app.ui.detail.player.PlaybackSession
import com.lorretia.app.ui.detail.summary.AudioSummaryFragment
import com.lorretia.app.ui.detail.view.PlayBarMorphRecyclerView
import com.lorretia.app.utils.LogUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class AudioDetailV2Activity : TCBaseActivity<ActivityAudioDetailV2Binding>(),
    OnAudioDetailCallback {

    override fun getPageName(): String = "音频详情页"

    // 音频播放器相关
    internal lateinit var audioPlayer: IAudioPlayer

    // 数据
    internal var recordingId: Int = 0
    internal var detailEntity: AudioDetailEntity? = null

    // 音频播放相关
        private var playbackSession: PlaybackSession? = null
    private var totalTimeMillis: Long = 0

    private var currentSpeed = 1.0f

    private var sleepTimerJob: Job? = null
    private var sleepTimerMinutes: Int? = null // null 表示未设置

    // 录音详情页通用状态
    private var fastSummaryFragment: com.lorretia.app.ui.detail.summary.FastSummaryFragment? =
        null
    internal var transferFragment: com.lorretia.app.ui.detail.transfer.AudioTransferFragment? =
        null
    private var summaryOuterFragments: List<Fragment> = emptyList()
    internal var summaryFragment: com.lorretia.app.ui.detail.summary.AudioSummaryFragment? =
        null

    // Tab 区域测量高度
    private var capsuleVisibleHeight = -1
    private var subVisibleHeight = -1
    private var capsuleVisibleMarginTop = -1
    private var subVisibleMarginTop = -1

    private fun syncMediaSession(isPlaying: Boolean) {
        playbackSession?.updatePlaybackState(
            isPlaying,
            clampPlaybackTime(audioPlayer.getCurrentTime()),
            currentSpeed
        )
    }

    /** 折叠后 Tab 区域展开高度；未测量时按布局参数估算 */
    private fun tabAreaExpandedHeightPx(): Int {
        // -1 marks a height or margin not yet measured; all four must be measured before their sum
        // is used.
        if (capsuleVisibleHeight >= 0 && subVisibleHeight >= 0 &&
            capsuleVisibleMarginTop >= 0 && subVisibleMarginTop >= 0
        ) {
            return capsuleVisibleHeight + subVisibleHeight + capsuleVisibleMarginTop + subVisibleMarginTop
        }
        val capsuleParams = viewBinding.capsuleTab.layoutParams as? ViewGroup.MarginLayoutParams
        val subParams = viewBinding.subTab.layoutParams as? ViewGroup.MarginLayoutParams
        if (capsuleParams != null && subParams != null) {
            return capsuleParams.height + subParams.height + capsuleParams.topMargin + subParams.topMargin
        }
        return 0
    }

    private fun toGlobalIndex(outer: Int, sub: Int): Int {
        return if (outer == 0) {
            // coerceAtLeast(0) keeps the upper bound non-negative, because coerceIn throws when
            // its maximum is below its minimum on an empty list. Summary pages follow the record
            // pages, e.g. record count 2, outer 1, sub 5 with 3 summary pages gives 2 + 2 = 4.
            sub.coerceIn(0, (getRecordOuterCount() - 1).coerceAtLeast(0))
        } else {
            getRecordOuterCount() + sub.coerceIn(0, (summaryOuterFragments.size - 1).coerceAtLeast(0))
        }
    }

    private fun transferRecordSubIndex(): Int = if (shouldShowMeetingNoteTab()) 1 else 0

    /**
     * Real-time records place the transfer page at sub index 1.
     */
    private fun transferRecordSubIndexFor(detail: AudioDetailEntity): Int =
        if (detail.hjType == "realTime") 1 else 0

    private fun tryUploadFile() { 
        val file = findAudioFile()
        // When the file is missing it returns before any refresh event is posted.
        if (!file.exists()) {
            LogUtils.w(TAG, "tryUploadFile skip missing id=$recordingId path=${file.absolutePath}")
            return 
        }
        LogUtils.i(TAG, "tryUploadFile start id=$recordingId path=${file.absolutePath} size=${file.length()}")
        UploadManager.uploadFile(recordingId, file)
        EventBus.getDefault().post(MessageEvent(EVENT_RECORD_ALL_REFRESH))
        EventBus.getDefault().post(MessageEvent(EVENT_RECORD_REALTIME_REFRESH))
        transferFragment?.showUploadFile()
        summaryFragment?.showUploadFile() 
    }

    private fun unbindPlayBarMorphForRecycler(rv: PlayBarMorphRecyclerView) {
        rv.setOnMorphDispatch(null)
    }

    @SuppressLint("SetTextI18n")
    private fun updateSeekBarAndTime(currentTime: Long) {
        // An unknown or zero duration would divide by zero, so nothing is updated until the total
        // is known.
        if (totalTimeMillis <= 0) return

        val clampedTime = clampPlaybackTime(currentTime)
        // 更新缩小版底部播放器SeekBar
        val progress = ((clampedTime * 100) / totalTimeMillis).toInt()
        // Multiplying before dividing keeps integer precision, e.g. 45_000 ms of 180_000 ms gives
        // (45_000 * 100) / 180_000 = 25.
        viewBinding.bottomBar.seekBar.progress = progress
        viewBinding.bottomBar.tvCurrentTime.text = millisecondFormatTimeDefault(clampedTime)

        viewBinding.recordPlayBar.apply {
            setCurrentTime(clampedTime, true)
            setProgress(clampedTime.toFloat() / totalTimeMillis)
        }

        transferFragment?.updateSeekBarAndTime(clampedTime)
        fastSummaryFragment?.setCurrentTimeMs(clampedTime)
    }

    private fun updateSessionMetadata() {
        val playbackSession = playbackSession ?: return
        playbackSession.updateMetadata(
            detailEntity?.recordingName ?: "录音",
            totalTimeMillis,
        )
    }

    private fun updateSleepTimer(minutes: Int?) {
        sleepTimerMinutes = minutes
        // Any earlier timer is cancelled first, so only one is ever pending; null or a
        // non-positive value just clears it.
        sleepTimerJob?.cancel()
        sleepTimerJob = null
        if (minutes == null || minutes <= 0) return

        sleepTimerJob = lifecycleScope.launch {
            // The Long literal keeps the product in Long, e.g. 30 minutes becomes 1_800_000 ms.
            // The job runs in lifecycleScope and ends with the activity.
            delay(minutes * 60_000L)
            audioPlayer.pause()
            updatePlayButtonState(false)
        }
    }

    private fun uploadLocalAudioIfRecordingUrlMissing(detail: AudioDetailEntity, source: String) {
        // Only uploads for the recording shown on this page, and only when it has no remote URL
        // yet.
        if (detail.id <= 0 || detail.id != recordingId || !detail.recordingUrl.isNullOrEmpty()) return

        val currentStatus = UploadManager.getCurrentStatus(recordingId)
        // An upload already running or finished is not started a second time.
        if (currentStatus?.isUploading() == true || currentStatus?.isSuccess() == true) {
            LogUtils.i(
                TAG,
                "skip local audio upload source=$source id=$recordingId status=$currentStatus"
            )
            return
        }

        val audioFile = findAudioFile()
        if (!audioFile.isFile || !audioFile.exists()) {
            LogUtils.w(
                TAG,
                "recordingUrl empty but local audio missing source=$source id=$recordingId path=${audioFile.absolutePath}"
            )
            return
        }

        // The path is stored before the upload begins.
        UploadFilePathStorage.saveFilePath(recordingId, audioFile.absolutePath)
        LogUtils.i(
            TAG,
            "recordingUrl empty, upload local audio source=$source id=$recordingId path=${audioFile.absolutePath}"
        )
        UploadManager.uploadFile(recordingId, audioFile)
    }

    internal fun bindPlayBarMorphForRecycler(rv: PlayBarMorphRecyclerView) {
        rv.setOnMorphDispatch { ev -> handleMorphPanTouch(ev, false, rv) }
    }

    /**
     * Falls back to summaryFragment when the current page is not an AudioSummaryFragment, and to
     * -1 when there is none.
     */
    fun currentDisplayedSummaryTemplateId(): Int =
        (summaryOuterFragments.getOrNull(localSubFromGlobal(viewBinding.viewPager2.currentItem))
            as? AudioSummaryFragment ?: summaryFragment)?.currentTemplateId ?: -1

}
