package com.lorretia.app.ui.detail

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lorretia.app.R
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityAudioDetailV2Binding
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.http.entity.AudioUserSummaryTagEntity
import com.lorretia.app.ui.audio.service.AudioRecordManager
import com.lorretia.app.ui.dataset.RecordingAddToDataSetActivity
import com.lorretia.app.ui.detail.note.AudioNoteFragment
import com.lorretia.app.ui.detail.player.AudioPlaybackDurationResolver
import com.lorretia.app.ui.detail.player.IAudioPlayer
import com.lorretia.app.ui.detail.summary.AudioSummaryFragment
import com.lorretia.app.ui.detail.summary.FastSummaryFragment
import com.lorretia.app.ui.detail.transfer.AudioTransferFragment
import com.lorretia.app.ui.detail.view.PlaybackControlPanel
import com.lorretia.app.ui.permission.PermissionTipDialog
import com.lorretia.app.ui.permission.gallerySavePermissionTip
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.SP_AUDIO_PLAY_REMIND
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.DadaNameInputDialog
import com.lorretia.app.view.Toasty
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AudioDetailV2Activity : TCBaseActivity<ActivityAudioDetailV2Binding>(), OnAudioDetailCallback {

    var recordingId: Int = 0
        private set

    lateinit var audioPlayer: IAudioPlayer
        private set

    var detailEntity: AudioDetailEntity? = null
        private set

    private var playbackPanel: PlaybackControlPanel? = null
    private var permissionTipDialog: PermissionTipDialog? = null

    private var autoZxByIsZzTriggered: Boolean = false
    private var startZxAfterUploadSuccess: Boolean = false
    private var recordingEntryAutoSummaryTriggered: Boolean = false

    /** 用户小结标签 sIndex → 总结子 Fragment。 */
    private val templateSummaryFragmentsBySIndex: MutableMap<Int, AudioSummaryFragment> = mutableMapOf()

    /** 额外的用户小结 Tab。 */
    private var extraSummaryTags: List<AudioUserSummaryTagEntity> = emptyList()

    private var recordOuterFragments: List<Fragment> = emptyList()
    private var summaryOuterFragments: List<Fragment> = emptyList()
    private var fragmentAdapter: AudioDetailV2Adapter? = null

    var transferFragment: AudioTransferFragment? =  null
        internal set
    var summaryFragment: AudioSummaryFragment? = null
        internal set
    private var fastSummaryFragment: FastSummaryFragment? = null
    private var audioNoteFragment: AudioNoteFragment? = null


    /** 定时播放任务；null 表示未开启。 */
    private var sleepTimerJob: Job? = null

    /** 记录当前剩余定时选项（分钟）；无定时时为 null。 */
    private var sleepTimerMinutes: Int? = null

    /** 相册保存权限结果：任一可用权限已授予则保存图片，否则提示去设置。 */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            permissionTipDialog?.dismiss()
            val sdk = Build.VERSION.SDK_INT
            // The checks run newest API first: full image access on 33 and up, then partial
            // selection on 34 and up, then the legacy storage permission. Any single grant is
            // enough to save.
            if (sdk >= 33 && ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.READ_MEDIA_IMAGES"
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                saveImage()
            } else if (sdk >= 34 && ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                saveImage()
            } else if (ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                saveImage()
            } else {
                val denyMsg = gallerySavePermissionTip.denyMsg
                CustomDialog(this).setDialogTitle("权限说明")
                    .setDialogMessage(denyMsg)
                    .setCancelButton { }
                    .setConfirmButton("去设置") {
                        startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", packageName, null)
                            )
                        )
                    }
                    .show()
            }
        }

    internal fun onSleepTimerFired() {
        // Timer state is cleared first so the panel and any new timer see no active timer.
        sleepTimerJob = null
        sleepTimerMinutes = null
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause()
        }
        getViewBinding().recordPlayBar.setPlayState(false)
        Toasty.show("定时播放已结束")
        playbackPanel?.markTimerFinishedExternally()
    }

    private fun openAddToDataSet() {
        val rid = recordingId
        // Ids of 0 or below open nothing and log no event.
        if (rid <= 0) return
        TalkingDataAnalytics.onEvent(this, "click_record_add_to_dataset")
        RecordingAddToDataSetActivity.open(this, rid)
    }

    /** 全局页码 → 外层分区：录音区为 0，总结区为 1。 */
    private fun outerFromGlobal(global: Int): Int {
        // With 2 record pages, global pages 0 and 1 map to 0, and page 2 and above map to 1.
        return if (global < getRecordOuterCount()) 0 else 1
    }

    private fun performEditTitle() {
        val entity = detailEntity ?: return
        DadaNameInputDialog(this).setTitle("编辑名称")
            .setHintText("请输入名称").setMaxLength(50)
            .setInputText(entity.recordingName).setSaveText("确定")
            .setConfirmButton { dialog, inputText ->
                dialog.dismiss()
                // The local name and the header change only inside the update callback.
                audioDetailViewModel.updateAudio(entity.id, inputText) {
                    entity.recordingName = inputText
                    renderAudioInfo()
                }
            }
            .show()
    }

    private fun performPlayAudio() {
        var audioPath = ""

        fun doPlay() {
            logDetailAction("playback_play", "source=bottom_bar")
            getViewBinding().bottomBar.playButton.setImageResource(R.drawable.audio_detail_pause_icon)
            // The position chosen in the UI is applied before starting, so playback begins there.
            applyPlaybackPositionFromUi()
            audioPlayer.startPreloaded(audioPath)
        }

        // The recording URL is preferred, and the local file is the fallback.
        val recordingUrl = detailEntity?.recordingUrl ?: ""
        if (recordingUrl.isNotEmpty()) {
            audioPath = recordingUrl
        }
        if (audioPath.isEmpty()) {
            audioPath = findAudioFile().absolutePath
        }
        if (audioPath.isEmpty()) {
            Toasty.show("没有找到音频文件")
            return
        }
        if (audioPlayer.isPlaying()) {
            logDetailAction("playback_pause", "source=bottom_bar")
            getViewBinding().bottomBar.playButton.setImageResource(R.drawable.audio_detail_play_icon)
            audioPlayer.pause()
        } else {
            // The reminder is on unless the user has turned it off.
            val remind = PreferenceUtils.getBoolean(SP_AUDIO_PLAY_REMIND, true)
            // 正在录音时播放前先提醒
            if (AudioRecordManager.isServiceRecording() && remind) {
                val dialog = AudioPlayRemindDialog(this)
                dialog.setConfirmButton {
                    dialog.dismiss()
                    doPlay()
                }
                dialog.show()
            } else {
                doPlay()
            }
        }
    }

    private fun preloadAudioForEntity(entity: AudioDetailEntity) {
        // A non-empty remote URL wins, and the return skips the local file lookup.
        entity.recordingUrl?.takeIf { it.isNotEmpty() }?.let {
            audioPlayer.preload(it)
            return
        }
        // With no URL and no local file, nothing is preloaded.
        val file = AudioPlaybackDurationResolver.resolveLocalAudioFile(recordingId, entity.tempFilePath)
        if (file != null) {
            audioPlayer.preload(file.absolutePath)
        }
    }

    /** 录音页在前、总结页在后，拼成一个扁平列表交给 ViewPager2。 */
    private fun rebuildFlatAdapter(initialGlobalIndex: Int?) {
        // Record pages come first and summary pages follow. outerFromGlobal and toGlobalIndex
        // depend on this order.
        val list = recordOuterFragments + summaryOuterFragments
        if (list.isEmpty()) return
        val target = initialGlobalIndex ?: getViewBinding().viewPager2.currentItem
        val adapter = fragmentAdapter
        // The existing adapter is reused only while it is still attached to the pager. Otherwise a
        // fresh adapter gets its own copy of the list.
        if (adapter != null && getViewBinding().viewPager2.adapter === adapter) {
            adapter.updateFragments(list)
        } else {
            fragmentAdapter = AudioDetailV2Adapter(this, ArrayList(list))
            getViewBinding().viewPager2.adapter = fragmentAdapter
        }
        val viewPager2 = getViewBinding().viewPager2
        // Keeps every page alive off screen, so each child fragment exists to receive entity
        // updates. ViewPager2 accepts 1 or more here, or its own default constant.
        viewPager2.offscreenPageLimit = list.size.coerceAtLeast(1)
        // The list is never empty here because of the early return above, so the range is valid.
        // For example, a target of 7 with 5 pages lands on page 4.
        getViewBinding().viewPager2.setCurrentItem(target.coerceIn(0, list.size - 1), false)
    }

    private fun rebuildSummaryOuterFragments() {
        val list = ArrayList<Fragment>()
        summaryFragment?.let { list.add(it) }
        fastSummaryFragment?.let { list.add(it) }
        for (tag in extraSummaryTags) {
            // Tags without an sIndex, or without a built fragment, add no page. Page order follows
            // extraSummaryTags.
            val sIndex = tag.sIndex ?: continue
            templateSummaryFragmentsBySIndex[sIndex]?.let { list.add(it) }
        }
        summaryOuterFragments = list
    }

    internal fun refreshDetailAfterUploadSuccess() {
        refreshFromServerInPlace {
            val entity = detailEntity ?: return@refreshFromServerInPlace
            // Transcription resumes only if no other automatic path has already started it and the
            // server is not already processing or done, so it never starts twice.
            if (startZxAfterUploadSuccess && !autoZxByIsZzTriggered && !recordingEntryAutoSummaryTriggered
                && entity.state != "process" && entity.state != "success"
            ) {
                LogUtils.i(TAG, "上传成功续转写 startZx id=$recordingId state=${entity.state}")
                startZx()
            }
        }
    }

    private fun refreshDetailEntity(entity: AudioDetailEntity) {
        entity.normalizeServerQuotaFields()
        detailEntity = entity
        // Posted so the guide check runs on a later frame, after this synchronous refresh.
        getViewBinding().navBar.post { maybeShowMoreFeatureGuide() }
        preloadAudioForEntity(entity)
        applyPlaybackDurationForEntity(entity)
        renderMarker(entity)
        renderAudioInfo()
        setupViewPager()
        // While processing, the pager jumps to the transcription page and polling starts. waitzx
        // and no wait 200 ms before deciding on auto-start.
        when (entity.state) {
            "process" -> {
                getViewBinding().viewPager2.setCurrentItem(toGlobalIndex(0, transferRecordSubIndex()), true)
                startZxPolling()
            }
            "waitzx", "no" -> lifecycleScope.launch {
                delay(200)
                maybeAutoStartZxByIsZz(entity)
            }
        }
        // Speaker-match polling runs only for realTime recordings whose effective isZz is "0"
        // while not processing. In every other state it is stopped.
        if (entity.hjType == "realTime" && effectiveIsZz(entity) == "0" && entity.state != "process") {
            kickoffSpeakerMatchStatusPolling()
        } else {
            stopSpeakerMatchStatusPolling()
        }
        // Every child fragment, including each template summary, gets the same entity before the
        // user summary tags are reloaded.
        lifecycleScope.launch {
            delay(100)
            transferFragment?.updateDetailEntity(entity)
            summaryFragment?.updateDetailEntity(entity)
            fastSummaryFragment?.updateDetailEntity(entity)
            audioNoteFragment?.updateDetailEntity(entity)
            for (fragment in templateSummaryFragmentsBySIndex.values) {
                fragment.updateDetailEntity(entity)
            }
            loadUserSummaryTagsAndApply()
        }
    }

}
