/*
 * Runs a live recording screen with pause, resume and stop, plus notes, markers, photos,
 * translation and a transcription-language switch. On init it either restores a session the
 * recording service already holds or asks for microphone permission, creates a recording on the
 * server and starts the service. Service callbacks push elapsed time and ASR text into the view
 * model and the AudioRecordDataManager singleton; the uiState flow is rendered into status and
 * duration, and each tick drives the bubble and summary controllers. Stopping flushes ASR, pauses,
 * persists notes and transcript to the cache, then hands a finish request to the view model, whose
 * callback leads to the detail page, a new recording or the local-save fallback. The private
 * function objects at the end connect guide prompts and tab selection back to the activity.
 */
package com.lorretia.app.ui.audio

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.lorretia.app.EVENT_AUDIO_ADD_LOCAL_RECORD
import com.lorretia.app.MessageEvent
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.base.dismissLoading
import com.lorretia.app.base.showLoading
import com.lorretia.app.databinding.ActivityAudioRecordBinding
import com.lorretia.app.databinding.ListItemAudioRecordAsrBinding
import com.lorretia.app.ext.getDefaultCurrentDate1
import com.lorretia.app.ext.millisecondFormatFullTime
import com.lorretia.app.navigateToAppPermissionsSettings
import com.lorretia.app.ui.audio.asr.AsrTextData
import com.lorretia.app.ui.audio.data.AudioRecordCacheManager
import com.lorretia.app.ui.audio.data.AudioRecordDataManager
import com.lorretia.app.ui.audio.data.AudioRecordTempCacheData
import com.lorretia.app.ui.audio.data.OfflineNetworkAccumulator
import com.lorretia.app.ui.audio.guide.RecordLanguageDefaultPrompt
import com.lorretia.app.ui.audio.guide.RecordPromptGuideManager
import com.lorretia.app.ui.audio.ip.AudioRecordIPBubbleController
import com.lorretia.app.ui.audio.language.AsrLangSelectDialog
import com.lorretia.app.ui.audio.note.AudioRecordNoteListController
import com.lorretia.app.ui.audio.service.AudioRecordManager
import com.lorretia.app.ui.audio.summary.AudioRecordSummaryController
import com.lorretia.app.ui.audio.translate.AudioRecordTranslateDialog
import com.lorretia.app.ui.audio.uploader.resumePendingUploads
import com.lorretia.app.ui.audio.view.RecordMoreMenuPopup
import com.lorretia.app.ui.detail.AudioDetailV2Activity
import com.lorretia.app.ui.detail.view.TemplateGuidePromptView
import com.lorretia.app.ui.hotword.HotWordActivity
import com.lorretia.app.ui.vip.VipActivity
import com.lorretia.app.utils.LocalLogHook
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.utils.UserPrefs
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.Toasty
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.Date

/**
 * 实时录音页：开始 / 暂停 / 继续 / 结束录音；笔记(0) / 实时转写(1) / 摘要(2) 三个分页；
 * 标记、拍照、同传翻译、热词、悬浮窗、IP 伴随气泡、转写语言切换。
 */
class AudioRecordActivity : TCBaseActivity<ActivityAudioRecordBinding>() {

    /**
     * Holds uiState with recordState, timeMillis and selectedTab. performRecord, performStop and
     * the prompt checks read uiState.value synchronously. TabPagerSelectionHandler writes the
     * selected tab through it, which is why it is public.
     */
    val viewModel: AudioRecordViewModel by viewModels()

    /** onResume 到 onPause 之间为 true */
    var isActivityForeground = false
        private set

    /** 是否显示实时转写（开启时转写失败会自动重连） */
    val showAsrText: Boolean
        get() = AudioRecordDataManager.isShowAsrText

    /**
     * Null until initViews creates it, and every call site uses ?. so events arriving earlier are
     * skipped rather than failing.
     */
    var ipBubbleController: AudioRecordIPBubbleController? = null
        private set
    /**
     * Owns the note, marker and image entries. persistNotes serializes its content, and
     * performStop uploads it. The public getter lets TabPagerSelectionHandler drop the keyboard.
     */
    var noteListController: AudioRecordNoteListController? = null
        private set
    /**
     * Stopped in onDestroy. Until then it is ticked from renderState while recording.
     */
    private var summaryController: AudioRecordSummaryController? = null

    /**
     * Always shows a fresh filtered snapshot of AudioRecordDataManager's ASR data. Updates go only
     * through runAsrListRefresh.
     */
    private val asrListAdapter = AsrListAdapter()
    private val gson = Gson()
    /**
     * True while a delayed interim refresh is posted. A final refresh clears it, so the posted
     * runnable then does nothing.
     */
    private var asrRefreshPending = false
    /**
     * Set by launchCamera before the camera opens and consumed once by onTakePictureResult. It
     * links the launch to its result, since TakePicture reports only a Boolean.
     */
    private var cameraImageFile: File? = null
    /**
     * Created in initData and observed with this activity as lifecycle owner.
     */
    private var networkMonitor: NetworkStateMonitor? = null

    /**
     * Registered as a field initializer so registration happens before the activity is started, as
     * the Activity Result API requires. The Uri is null when the user cancels.
     */
    val pickGalleryLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> onGalleryImagePicked(uri) }

    /**
     * The Boolean result only says whether the camera wrote the image. The target file comes from
     * cameraImageFile.
     */
    private val takePictureLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { saved -> onTakePictureResult(saved) }

    /**
     * Launched only when RECORD_AUDIO is not yet granted. Both outcomes end in
     * onRecordPermissionResult.
     */
    private val recordPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted -> onRecordPermissionResult(granted) }

    /**
     * Same pattern as the record permission, ending in onCameraPermissionResult.
     */
    private val cameraPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted -> onCameraPermissionResult(granted) }

    /**
     * Also used as the page tag for LocalLogHook entries and for NetworkStateMonitor.
     */
    override fun getPageName(): String = "录音页面"

    override fun inflateViewBinding(): ActivityAudioRecordBinding =
        ActivityAudioRecordBinding.inflate(layoutInflater)

    /**
     * Order matters. initViews creates the controllers that initData and both start paths use, and
     * initData installs the service callbacks before a session starts or is restored.
     */
    override fun init() {
        initViews()
        initData()
        // A running or paused service already owns a server recording, so no new one is created
        // and no permission check is needed.
        if (AudioRecordManager.isServiceRecording() || AudioRecordManager.isServicePaused()) {
            // Reopened from the notification or the home entry while a recording runs.
            restoreRecordingSession()
        } else {
            checkRecordPermission()
        }
    }

    private fun initViews() {
        viewBinding.recordBackButton.setOnClickListener { finish() }
        viewBinding.rvAsr.layoutManager = LinearLayoutManager(this)
        viewBinding.rvAsr.adapter = asrListAdapter
        // Shows the jump-to-bottom button only while the transcript is scrolled away from the end.
        viewBinding.rvAsr.onBottomStateChanged = { atBottom ->
            viewBinding.ivScrollBottom.visibility = if (atBottom) View.GONE else View.VISIBLE
        }
        viewBinding.ivScrollBottom.setOnClickListener { viewBinding.rvAsr.scrollToBottom(true) }
        viewBinding.soundWaveView.setDataProvider(com.lorretia.app.ui.audio.view.SoundWaveManager)
        viewBinding.tvAsrLang.text = AudioRecordDataManager.asrLanguage.name

        // Runs before the controllers are created because it moves the note, ASR and summary views
        // into the pager.
        setupContentPager()

        // Each list change is written straight back to AudioRecordDataManager via persistNotes,
        // and server-side deletes go through the view model.
        noteListController = AudioRecordNoteListController(
            context = this,
            recyclerView = viewBinding.rvRecordNotes,
            getCurrentTimeMs = RecordingTimeProvider,
            onServerDeleteExtend = { extendId, onResult -> viewModel.delExtend(extendId, onResult) },
            onListMutated = { persistNotes() }
        )
        // The provider lambdas are evaluated when the bubble asks. summaryController is therefore
        // reached through ?. even though it is assigned after this call.
        ipBubbleController = AudioRecordIPBubbleController(
            transcriptionIp = viewBinding.transcriptionIpView,
            summaryIp = viewBinding.summaryIpView,
            onPushVipPage = { source -> VipActivity.open(this, source) },
            onRequestOneTimeSummary = { summaryController?.requestSummaryOnce(AudioRecordDataManager.recordingId) },
            isVipProvider = AudioRecordActivityInitData10,
            nonVipQuotaTierProvider = AudioRecordActivityInitData11,
            recordingStartRemainingMinutesProvider = { AudioRecordQuotaSnapshot.getRecordingStartRemainingMinutes() },
            notesEmptyProvider = { noteListController?.hasAnyNotes() != true },
            transcriptionListEmptyProvider = TranscriptionListEmptyProvider
        )
        // Summary content updates both the IP bubble and the summary-ready guide, which is hidden
        // when tab 2 is already selected.
        summaryController = AudioRecordSummaryController(this, viewBinding.recordSummaryView, lifecycleScope).apply {
            onContentReceived = {
                ipBubbleController?.onSummaryContentReceived()
                updateSummaryReadyPromptIfNeeded()
            }
            onPollWillSend = { ipBubbleController?.onSummaryPollWillSend() }
        }

        // One button toggles between pause and resume according to the current recordState.
        viewBinding.playIcon.setOnClickListener { performRecord() }
        // again = false means the finish callback does not chain into a new recording.
        viewBinding.stopIcon.setOnClickListener { performStop(again = false) }
        viewBinding.markerIcon.setOnClickListener { MarkerButtonClick(this).invoke(it) }
        viewBinding.itcBottomCamera.setOnClickListener { CameraButtonClick(this).invoke(it) }
        viewBinding.itcBottomTranslate.setOnClickListener { performShowTranslateDialog() }
        viewBinding.itcBottomHotword.setOnClickListener { addHotWord() }
        viewBinding.itcBottomFloating.setOnClickListener { performClickitcBottomFloating() }
        // Switches to the note tab first so the new text note is visible when editing begins.
        viewBinding.itcBottomNote.setOnClickListener {
            viewBinding.recordTabView.selectTab(0, true)
            noteListController?.appendNewTextNoteAndBeginEditing()
        }
        viewBinding.itcBottomAsr.setOnClickListener { viewBinding.recordTabView.selectTab(1, true) }
        viewBinding.asrLangView.setOnClickListener { showAsrLangDialog() }
        // Opening the menu counts as discovering it, so the more-feature guide is marked handled
        // before the popup shows.
        viewBinding.recordMoreButton.setOnClickListener {
            RecordPromptGuideManager.MoreFeature.markHandled()
            RecordMoreMenuPopup(
                this,
                ShowTranslateDialogAction(this),
                AddHotWordAction(this),
                FloatingWindowAction(this)
            ).showAnchored(viewBinding.recordMoreButton)
        }
    }

    /** 三个内容区（笔记 / 转写 / 摘要）作为分页放入 recordContentPager */
    private fun setupContentPager() {
        // The list order fixes the tab indices: 0 is notes, 1 is transcript, 2 is summary. The
        // indices are used as literals elsewhere.
        val pages = listOf<View>(viewBinding.noteContainer, viewBinding.asrContainer, viewBinding.recordSummaryView)
        // A view can have only one parent. Each page is detached from the inflated layout so
        // ContentPagerAdapter can re-add it to its frame.
        pages.forEach { (it.parent as? ViewGroup)?.removeView(it) }
        viewBinding.recordContentPager.adapter = ContentPagerAdapter(pages)
        // Keeping all three pages alive means the pager never needs to rebuild a page, since each
        // page view exists only once.
        viewBinding.recordContentPager.offscreenPageLimit = pages.size
        // Swipes update the tab view. Tab taps move the pager through TabPagerSelectionHandler.
        viewBinding.recordContentPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewBinding.recordTabView.selectTab(position, true)
                viewBinding.recordTabView.slideIndicatorTo(position)
            }
        })
        viewBinding.recordTabView.onTabSelected = TabPagerSelectionHandler(viewBinding.recordContentPager, this)
        // Restores the tab kept in the view model without animation, for example after recreation.
        viewBinding.recordContentPager.setCurrentItem(viewModel.uiState.value.selectedTab, false)
        viewBinding.recordTabView.selectTab(viewModel.uiState.value.selectedTab, false)
    }

    private fun initData() {
        // The service reports ASR results through this activity-bound callback. onDestroy clears
        // it only if it is still this type.
        AudioRecordManager.asrCallback = AudioRecordActivityAsrCallback(this)
        // Every service time update lands in uiState, so renderState runs once per tick.
        AudioRecordManager.onTimeUpdate = { ms -> viewModel.setTimeMillis(ms) }
        lifecycleScope.launch {
            // collectLatest drops a pending render when a newer state arrives.
            viewModel.uiState.collectLatest { state -> renderState(state) }
        }
        networkMonitor = NetworkStateMonitor(this, getPageName()).also { monitor ->
            monitor.observe(this) { online -> onNetworkChanged(online) }
        }
        // Also runs on each reconnect in onNetworkChanged, so uploads left over from earlier
        // sessions get another chance.
        resumePendingUploads()
    }

    /**
     * Maps recordState to the button and status texts and formats the duration. While recording it
     * also enforces the length cap and forwards the tick.
     */
    private fun renderState(state: RecordingUiState) {
        val recording = state.recordState == RecordState.recording
        viewBinding.playIconText.text = if (recording) "暂停" else "继续"
        viewBinding.tvStatusBottom.text = when (state.recordState) {
            RecordState.recording -> "录音中"
            RecordState.pause -> "已暂停"
            RecordState.stop -> "已结束"
            RecordState.notStart -> "准备录音"
        }
        viewBinding.tvDurationBottom.text = state.timeMillis.millisecondFormatFullTime()
        // Example: once timeMillis reaches maxMills during recording, this shows a toast and calls
        // performStop, then returns before the tick forwarding. Later emissions are stopped by
        // performStop's own state and finish-once guards.
        if (recording && state.timeMillis >= AudioRecordDataManager.maxMills) {
            Toasty.show("已达到单次录音时长上限，录音已自动保存")
            performStop(again = false)
            return
        }
        if (recording) {
            ipBubbleController?.onTick(state.timeMillis)
            summaryController?.onTick(state.timeMillis, AudioRecordDataManager.recordingId)
        }
    }

    /**
     * Offline time is accumulated only while the service is actually recording. Coming back online
     * closes the current segment and retries pending uploads.
     */
    private fun onNetworkChanged(online: Boolean) {
        viewBinding.netTipView.setOnline(online)
        ipBubbleController?.onNetworkChanged(online)
        if (online) {
            OfflineNetworkAccumulator.finalizeSegment()
            resumePendingUploads()
        } else if (AudioRecordManager.isServiceRecording()) {
            OfflineNetworkAccumulator.beginSegmentIfNeeded()
        }
    }

    override fun onResume() {
        super.onResume()
        isActivityForeground = true
        // Interim-style refresh, so returning to the screen costs at most one refresh after 300
        // ms.
        scheduleAsrListRefresh(false)
    }

    override fun onPause() {
        isActivityForeground = false
        super.onPause()
    }

    /**
     * Only the activity-bound callbacks are cleared. The recording service itself is not stopped
     * here, so recording can continue in the background.
     */
    override fun onDestroy() {
        if (AudioRecordManager.asrCallback is AudioRecordActivityAsrCallback) {
            AudioRecordManager.asrCallback = null
        }
        AudioRecordManager.onTimeUpdate = null
        summaryController?.stop()
        super.onDestroy()
    }

    // ---------------------------------------------------------------- 录音

    private fun checkRecordPermission() {
        // Granted already: start immediately. Otherwise the launcher's result path starts
        // recording or shows the settings dialog.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            startRecording()
        } else {
            recordPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    private fun onRecordPermissionResult(granted: Boolean) {
        if (granted) {
            startRecording()
            return
        }
        // Denied: the dialog offers cancel or go to settings, and both handlers receive this
        // activity.
        CustomDialog(this)
            .setDialogTitle("需要录音权限")
            .setDialogMessage("录音需要麦克风权限，请在设置中开启")
            .setCancelButton("取消", DismissRecordPermissionDialogAndFinish(this))
            .setConfirmButton("去设置", OpenRecordPermissionSettingsAndFinish(this))
            .show()
    }

    /** 用交来的名称/日程（RecordDispatcher 写好）；没有时（保存后马上开始新录音）取默认名称；在服务端新建一条，拿到 id 后开始录音与转写 */
    private fun startRecording() {
        // An empty recordName means nothing was handed in, for example after
        // startNewRecordingAfterSave cleared the data. The manager is then reset and the name
        // built from the current date.
        if (AudioRecordDataManager.recordName.isEmpty()) {
            AudioRecordDataManager.clear()
            AudioRecordDataManager.originalCreatedOn = Date().getDefaultCurrentDate1()
            AudioRecordDataManager.recordName = "录音 ${AudioRecordDataManager.originalCreatedOn}"
        }
        // Transcript display is switched on for every new session.
        AudioRecordDataManager.isShowAsrText = true
        // Per-session state in the quota snapshot, offline accumulator, controllers and transcript
        // list is reset before the server call, so nothing from a previous recording shows.
        AudioRecordQuotaSnapshot.refreshAtRecordingStart()
        OfflineNetworkAccumulator.reset()
        ipBubbleController?.resetSessionState()
        summaryController?.resetSessionState()
        noteListController?.rebuildFromDataManager()
        asrListAdapter.submit(emptyList())
        // Stays notStart until onRecordingInit succeeds. performRecord and performStop ignore that
        // state.
        viewModel.setRecordState(RecordState.notStart)
        showLoading("录音准备中...")
        logRecordAction("record_init", "type=${AudioRecordDataManager.recordType}")
        // Creates the recording on the server and delivers (success, id) to onRecordingInit.
        viewModel.recordingInit(::onRecordingInit)
    }

    /**
     * A failed request or a non-positive id is a failure. The screen closes without starting the
     * service.
     */
    private fun onRecordingInit(success: Boolean, id: Int) {
        dismissLoading()
        if (!success || id <= 0) {
            Toasty.show("录音创建失败，请重试")
            finish()
            return
        }
        AudioRecordDataManager.recordingId = id
        // The local cache entry is written before the service starts, so saveFailToDetail and the
        // finish callback can later rebuild the recording from it. A missing user is stored as
        // userId 0.
        AudioRecordCacheManager.put(
            AudioRecordTempCacheData(
                userId = UserPrefs.getUser()?.userId ?: 0,
                id = id,
                recordingName = AudioRecordDataManager.recordName,
                originalCreatedOn = AudioRecordDataManager.originalCreatedOn,
                recordType = AudioRecordDataManager.recordType.value(),
                engineModelType = AudioRecordDataManager.asrLanguage.modelType,
                translateFrom = AudioRecordDataManager.asrLanguage.language
            )
        )
        AudioRecordManager.start(this)
        // The file is read after start and recorded against this id in the cache.
        AudioRecordDataManager.file.let { AudioRecordCacheManager.updateRecordingFile(id, it) }
        RecordPromptGuideManager.MoreFeature.recordRecordingStarted()
        // Switching to recording starts the per-tick work in renderState.
        viewModel.setRecordState(RecordState.recording)
        viewBinding.tvRecordingName.text = AudioRecordDataManager.recordName
        // Runs after the state is set to recording and the id is known.
        ipBubbleController?.applyChannelUserZeroQuotaPaywallIfNeeded()
        maybeShowMoreFeatureGuide()
        logRecordAction("record_start", "recordingId=$id")
    }

    /**
     * Rebuilds the screen from the service and AudioRecordDataManager only, without a server
     * request. Name, state, elapsed time, notes, marker badge and transcript are all taken from
     * the running session.
     */
    private fun restoreRecordingSession() {
        viewBinding.tvRecordingName.text = AudioRecordDataManager.recordName
        // A paused service maps to pause, and anything else that got here maps to recording.
        viewModel.setRecordState(if (AudioRecordManager.isServicePaused()) RecordState.pause else RecordState.recording)
        viewModel.setTimeMillis(AudioRecordManager.getRecordMillSeconds())
        noteListController?.rebuildFromDataManager()
        updateMarkerBadge()
        // Final refresh, so the restored transcript appears at once instead of after 300 ms.
        scheduleAsrListRefresh(true)
    }

    /** 暂停 / 继续 */
    private fun performRecord() {
        // Only recording and pause toggle; notStart and stop are ignored.
        when (viewModel.uiState.value.recordState) {
            RecordState.recording -> {
                AudioRecordManager.pause()
                // The transcript so far is saved to the cache on each pause.
                AudioRecordDataManager.persistAsrContentToCache()
                viewModel.setRecordState(RecordState.pause)
                logRecordAction("record_pause", "")
            }
            RecordState.pause -> {
                AudioRecordManager.resume()
                viewModel.setRecordState(RecordState.recording)
                logRecordAction("record_resume", "")
            }
            else -> Unit
        }
    }

    /** 结束录音：提交笔记与结束请求，成功后进入详情（或马上开始新录音） */
    private fun performStop(again: Boolean) {
        // Stop does nothing before recording has begun or after it ended.
        val state = viewModel.uiState.value.recordState
        if (state != RecordState.recording && state != RecordState.pause) return
        // beginFinishOnce gates the whole finish path. saveFailToDetail calls resetFinishing when
        // the request fails.
        if (!AudioRecordManager.beginFinishOnce()) return
        val recordingId = AudioRecordDataManager.recordingId
        logRecordAction("record_stop", "recordingId=$recordingId again=$again")
        showLoading("录音保存中...")
        noteListController?.dismissKeyboardAndClearFocus()
        // Pending ASR is flushed and the service paused before notes and transcript are persisted,
        // so the cached entity read next reflects the latest state.
        AudioRecordManager.flushPendingAsrTransfer()
        AudioRecordManager.pause()
        persistNotes()
        AudioRecordDataManager.persistAsrContentToCache()
        // Snapshot of the cached recording taken after persisting. It is handed to the finish
        // callback.
        val cachedEntity = AudioRecordCacheManager.get(recordingId)?.convertToDetailEntity()
        val notes = noteListController?.allNotesToContentList().orEmpty()
        // Notes are uploaded independently of the finish request. The cache entry is marked
        // uploaded only on success, and finishing does not wait for it.
        if (notes.isNotEmpty()) {
            viewModel.uploadNewNote(recordingId, notes) { success ->
                if (success) AudioRecordCacheManager.markNoteUploaded(recordingId)
            }
        }
        viewModel.setRecordState(RecordState.stop)
        // The callback gets the id, the again flag and the cached entity. It can lead to
        // saveFailToDetail, startNewRecordingAfterSave or continueAfterSaveToDetail.
        viewModel.recordingFinish(RecordingFinishDoFinishCallback(this, recordingId, again, cachedEntity, true))
    }

    /** 结束请求失败：录音保留在本地缓存，首页显示为本地录音 */
    fun saveFailToDetail(recordingId: Int, toDetailActivity: Boolean) {
        // The finish guard is reset before the service stops, and the recording stays in the
        // cache.
        AudioRecordManager.resetFinishing()
        AudioRecordManager.stop()
        Toasty.show("网络异常，录音已保存到本地")
        // Lets the home list add the cached recording as a local entry.
        EventBus.getDefault().post(MessageEvent(EVENT_AUDIO_ADD_LOCAL_RECORD, recordingId))
        if (toDetailActivity) {
            AudioRecordCacheManager.get(recordingId)?.convertToDetailEntity()?.let {
                AudioDetailV2Activity.open(this, it, true, true)
            }
        }
        finish()
    }

    /**
     * After a short delay the data manager is cleared, so recordName is empty and startRecording
     * falls back to a date-based default name.
     */
    suspend fun startNewRecordingAfterSave() {
        delay(500)
        dismissTransparentBlocking()
        AudioRecordDataManager.clear()
        startRecording()
    }

    /**
     * The 300 ms delay gives the detail screen time to open before this screen closes.
     */
    suspend fun continueAfterSaveToDetail() {
        delay(300)
        finish()
    }

    /**
     * Called after a 500 ms delay by restartAsrAfterDelay when the transcription language changes
     * during recording.
     */
    fun restartAsr() {
        AudioRecordManager.restartAsr()
    }

    fun logRecordAction(action: String, detail: String) {
        LocalLogHook.logAction(getPageName(), action, detail)
    }

    // ---------------------------------------------------------------- 转写列表

    /** 转写结果到达后合并刷新（临时结果 300ms 合并一次，定稿立即刷新） */
    fun scheduleAsrListRefresh(isFinal: Boolean) {
        // Final results refresh at once and clear the flag. An already posted interim runnable
        // then sees false and does nothing.
        if (isFinal) {
            asrRefreshPending = false
            runAsrListRefresh()
            return
        }
        // Interim results coalesce. Example: three interim results within 300 ms cause one
        // refresh, 300 ms after the first.
        if (asrRefreshPending) return
        asrRefreshPending = true
        viewBinding.rvAsr.postDelayed({
            if (asrRefreshPending) {
                asrRefreshPending = false
                runAsrListRefresh()
            }
        }, 300L)
    }

    private fun runAsrListRefresh() {
        // Whether the list is at the bottom is read before submitting, because new content would
        // move it. The list follows the end only if the user was already there.
        val atBottom = viewBinding.rvAsr.isAtBottom
        // Entries with null or blank text are dropped from the displayed list.
        asrListAdapter.submit(AudioRecordDataManager.asrDataSnapshot().filter { it.text?.isNotBlank() == true })
        if (atBottom) viewBinding.rvAsr.scrollToBottom()
    }

    /**
     * Choosing the current language again does nothing. A new choice updates the label and logs
     * the change, and restarts ASR only if the service is recording rather than paused.
     */
    private fun showAsrLangDialog() {
        val previous = AudioRecordDataManager.asrLanguage
        val dialog = AsrLangSelectDialog(this, previous)
        dialog.setOnLanguageChanged { selected ->
            if (selected == previous) return@setOnLanguageChanged
            // Stored before the restart, so the restarted ASR uses the new language.
            AudioRecordDataManager.asrLanguage = selected
            viewBinding.tvAsrLang.text = selected.name
            logRecordAction("asr_language", "from=${previous.name} to=${selected.name}")
            if (AudioRecordManager.isServiceRecording()) lifecycleScope.launch { restartAsrAfterDelay(this@AudioRecordActivity) }
            // May suggest keeping the new language as the default. The prompt is anchored to the
            // language view.
            RecordLanguageDefaultPrompt.showIfNeeded(
                this,
                previous.name,
                selected.name,
                RecordLanguageDefaultPrompt.isRecordingSession(),
                viewBinding.asrLangView,
                lifecycleScope
            )
        }
        dialog.show()
    }

    // ---------------------------------------------------------------- 更多：翻译 / 热词 / 悬浮窗

    fun performShowTranslateDialog() {
        // Opens with the currently stored target language.
        val dialog = AudioRecordTranslateDialog(this, AudioRecordDataManager.translateTarget)
        // Starting translation stores the target and turns on the global flag. A final refresh
        // re-binds rows so translations appear.
        dialog.onStartTranslateClick = { target ->
            AudioRecordDataManager.translateTarget = target
            AudioRecordDataManager.isTranslate = true
            logRecordAction("translate_open", "to=${target.language}")
            scheduleAsrListRefresh(true)
        }
        // Turning translation off also needs a refresh, because rows read isTranslate only when
        // they are bound.
        dialog.onCloseTranslateClick = {
            AudioRecordDataManager.isTranslate = false
            logRecordAction("translate_close", "")
            scheduleAsrListRefresh(true)
        }
        dialog.show()
    }

    fun addHotWord() {
        TalkingDataAnalytics.onEvent(this, "hotword")
        PageRouter.startActivity(this, Intent(this, HotWordActivity::class.java))
    }

    /** 悬浮窗：无悬浮窗权限时先去开启，有权限时退到后台，录音在前台服务中继续 */
    fun performClickitcBottomFloating() {
        // Overlay permission exists from API 23. Without it the user is sent to the overlay
        // settings for this package, and the task is not moved back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
            PageRouter.startActivity(this, intent)
            return
        }
        // Only moves the task to the background, so the service keeps recording.
        moveTaskToBack(true)
    }

    // ---------------------------------------------------------------- 笔记：标记 / 图片

    fun addMarker(fromShortcut: Boolean) {
        // Markers need a controller and a server recording id. Before onRecordingInit stores a
        // positive id this returns silently.
        val controller = noteListController ?: return
        val recordingId = AudioRecordDataManager.recordingId
        if (recordingId <= 0) return
        val timeMs = AudioRecordManager.getRecordMillSeconds()
        // The marker appears in the list first, at the service's elapsed time.
        // AddMarkerResultCallback then receives the returned key to settle the server result.
        val key = controller.appendNewMarkInList(timeMs)
        updateMarkerBadge()
        logRecordAction("add_marker", "time=$timeMs shortcut=$fromShortcut")
        viewModel.addMark(recordingId, key.note, timeMs, AddMarkerResultCallback(controller, key, recordingId, this))
    }

    /**
     * The count comes from AudioRecordDataManager.markerList, not the controller. A count of 0
     * hides the badge.
     */
    fun updateMarkerBadge() {
        val count = AudioRecordDataManager.markerList.size
        viewBinding.tvMarkerCount.text = count.toString()
        viewBinding.tvMarkerCount.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /**
     * Same flow as the record permission: launch the camera if granted, otherwise request it.
     */
    fun checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            launchCamera()
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun onCameraPermissionResult(granted: Boolean) {
        if (granted) {
            launchCamera()
            return
        }
        // Declining the camera does not close the screen. Only the settings option receives the
        // activity.
        CustomDialog(this)
            .setDialogTitle("需要相机权限")
            .setDialogMessage("拍照需要相机权限，请在设置中开启")
            .setCancelButton("取消", DismissCameraPermissionDialog)
            .setConfirmButton("去设置", OpenCameraPermissionSettings(this))
            .show()
    }

    /**
     * Each photo gets a timestamped file under cacheDir/record_images. The authority must match a
     * FileProvider declared for "$packageName.fileprovider".
     */
    private fun launchCamera() {
        val dir = File(cacheDir, "record_images").apply { mkdirs() }
        val file = File(dir, "photo_${System.currentTimeMillis()}.jpg")
        cameraImageFile = file
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        takePictureLauncher.launch(uri)
    }

    private fun onTakePictureResult(saved: Boolean) {
        // The field is cleared before the checks, so each launch is consumed once. Only an
        // existing, non-empty file is uploaded.
        val file = cameraImageFile ?: return
        cameraImageFile = null
        if (saved && file.exists() && file.length() > 0) uploadNoteImage(file)
    }

    private fun onGalleryImagePicked(uri: Uri?) {
        // A null Uri means the picker was cancelled.
        uri ?: return
        val dir = File(cacheDir, "record_images").apply { mkdirs() }
        val file = File(dir, "album_${System.currentTimeMillis()}.jpg")
        // The picked content is copied into a local timestamped file, so uploadNoteImage can work
        // on a File. A copy exception shows the retry toast and skips the upload.
        try {
            contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        } catch (e: Exception) {
            LogUtils.w(TAG, "copy picked image fail: ${e.message}")
            SaveImageFailedAction()
            return
        }
        uploadNoteImage(file)
    }

    /** 图片先以占位项进列表，上传成功后挂到录音上 */
    private fun uploadNoteImage(file: File) {
        // The recording id is captured before the asynchronous calls, so a late callback still
        // targets this recording.
        val controller = noteListController ?: return
        val recordingId = AudioRecordDataManager.recordingId
        // A placeholder is added at the current elapsed time. Its key ties both callbacks to that
        // row.
        val key = controller.appendNewImageInList(AudioRecordManager.getRecordMillSeconds())
        // Two steps: the upload returns a URL, then addRecordImage attaches it and returns an
        // extend id. A failure at either step, including a blank URL or a missing or non-positive
        // id, removes the placeholder and shows the retry toast.
        viewModel.uploadImage(file) { success, url ->
            if (!success || url.isBlank()) {
                controller.removeImagePlaceholder(key)
                SaveImageFailedAction()
                return@uploadImage
            }
            viewModel.addRecordImage(recordingId, url, key.timeMs) { extendId ->
                if (extendId != null && extendId > 0) {
                    controller.setImageUploaded(key, url, extendId)
                    // On success the cache's image list is refreshed from
                    // AudioRecordDataManager.imgList.
                    AudioRecordCacheManager.updateImageList(recordingId, AudioRecordDataManager.imgList)
                } else {
                    controller.removeImagePlaceholder(key)
                    SaveImageFailedAction()
                }
            }
        }
    }

    /**
     * Stores all notes as JSON in AudioRecordDataManager. It runs after every list change and
     * again in performStop.
     */
    private fun persistNotes() {
        val controller = noteListController ?: return
        AudioRecordDataManager.meetingRecordNoteContent = gson.toJson(controller.allNotesToContentList())
    }

    // ---------------------------------------------------------------- 引导

    private fun maybeShowMoreFeatureGuide() {
        // Shows at most once, as decided by RecordPromptGuideManager.
        if (!RecordPromptGuideManager.MoreFeature.shouldShow()) return
        val guide = viewBinding.moreFeatureGuide
        guide.setText("翻译、热词、悬浮窗都在这里")
        // Tapping the guide acts like pressing the more button. Closing it only marks it handled.
        guide.setOnTap(MoreFeatureGuideAction(guide, this))
        guide.setOnClose(MoreFeatureHandledAction)
        // Aligned once the more button is laid out: a recording handed in starts before the first layout.
        viewBinding.recordMoreButton.doOnLayout {
            guide.alignTo(it)
            guide.show()
        }
    }

    /**
     * Hidden on the note tab, since the user is already there, or once handled. Otherwise it is
     * anchored under the tab view.
     */
    fun updateNoteEntryPromptIfNeeded(position: Int) {
        val guide = viewBinding.noteEntryGuide
        if (position == 0 || !RecordPromptGuideManager.NoteEntry.shouldShow()) {
            guide.hide()
            return
        }
        guide.setText("边录边记，笔记和标记在这里")
        guide.setOnTap(NoteEntryGuideAction(guide, this))
        guide.setOnClose(NoteEntryHandledAction)
        guide.alignTo(viewBinding.recordTabView)
        guide.show()
    }

    fun updateSummaryReadyPromptIfNeeded() {
        val guide = viewBinding.summaryReadyGuide
        // True once elapsed time reaches the controller's threshold. This is checked on each
        // summary delivery and each tab change.
        val ready = viewModel.uiState.value.timeMillis >= AudioRecordSummaryController.SUMMARY_READY_THRESHOLD_MS
        // Never shown while the summary tab is selected, or after it was handled.
        if (!ready || viewModel.uiState.value.selectedTab == 2 || !RecordPromptGuideManager.SummaryReady.shouldShow()) {
            guide.hide()
            return
        }
        guide.setText("实时摘要已生成，点击查看")
        // Tapping marks the guide handled, hides it and opens the summary tab.
        guide.setOnTap {
            RecordPromptGuideManager.SummaryReady.markHandled()
            guide.hide()
            viewBinding.recordTabView.selectTab(2, true)
        }
        guide.setOnClose(SummaryReadyHandledAction)
        guide.alignTo(viewBinding.recordTabView)
        guide.show()
    }

    /** 进入笔记页即视为已找到笔记入口 */
    fun maybeShowNoteMarkGuide(position: Int) {
        // Visiting the note tab marks the note-entry guide as handled even if it was never tapped.
        if (position == 0 && RecordPromptGuideManager.NoteEntry.shouldShow()) {
            NoteEntryHandledAction()
            viewBinding.noteEntryGuide.hide()
        }
    }

    // ---------------------------------------------------------------- 列表适配器

    private class ContentPagerAdapter(private val pages: List<View>) : RecyclerView.Adapter<ContentPagerAdapter.Holder>() {
        /**
         * A plain full-size frame that hosts one of the moved page views.
         */
        class Holder(val frame: FrameLayout) : RecyclerView.ViewHolder(frame)

        override fun getItemCount(): Int = pages.size

        /**
         * Each position is its own view type, so a holder is never reused for another page. The
         * type doubles as the page index in onCreateViewHolder.
         */
        override fun getItemViewType(position: Int): Int = position

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val frame = FrameLayout(parent.context)
            frame.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // If a holder is created again, the page is detached from its previous frame first,
            // since it can have only one parent.
            val page = pages[viewType]
            (page.parent as? ViewGroup)?.removeView(page)
            frame.addView(page, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return Holder(frame)
        }

        /**
         * Page content never changes, so binding does nothing.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) = Unit
    }

    /**
     * Renders transcript rows with optional speaker and translation lines.
     */
    private class AsrListAdapter : RecyclerView.Adapter<AsrListAdapter.Holder>() {
        class Holder(val binding: ListItemAudioRecordAsrBinding) : RecyclerView.ViewHolder(binding.root)

        private var items: List<AsrTextData> = emptyList()

        /**
         * Every submit replaces the whole list and redraws all rows.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun submit(list: List<AsrTextData>) {
            items = list
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(ListItemAudioRecordAsrBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.binding.tvText.text = item.text
            holder.binding.tvTime.text = item.time.orEmpty()
            // A negative speaker hides the label. Indices are shown one-based, for example speaker
            // 2 is shown as 说话人3.
            holder.binding.tvSpeaker.visibility = if (item.speaker >= 0) View.VISIBLE else View.GONE
            holder.binding.tvSpeaker.text = "说话人${item.speaker + 1}"
            val trans = item.transText
            // Depends on the global isTranslate at bind time, which is why the translate toggles
            // force a final refresh.
            holder.binding.tvTranslate.visibility =
                if (AudioRecordDataManager.isTranslate && !trans.isNullOrBlank()) View.VISIBLE else View.GONE
            holder.binding.tvTranslate.text = trans.orEmpty()
        }
    }

    companion object {
        /**
         * Starts the screen through PageRouter with no extras. Name and schedule come from
         * AudioRecordDataManager.
         */
        fun open(context: Context) {
            PageRouter.startActivity(context, Intent(context, AudioRecordActivity::class.java))
        }
    }
}

/**
 * Tap handler for the more-feature guide shown by maybeShowMoreFeatureGuide.
 */
private class MoreFeatureGuideAction(
    private val guide: TemplateGuidePromptView,
    private val activity: AudioRecordActivity
) : () -> Unit {
    /**
     * Marks the prompt handled, hides it, then acts as a tap on the more button.
     */
    override fun invoke() {
        RecordPromptGuideManager.MoreFeature.markHandled()
        guide.hide()
        // performClick runs the more button's own listener, which marks the guide handled again
        // and opens the popup.
        activity.viewBinding.recordMoreButton.performClick()
    }
}

/**
 * Close handler for the more-feature guide.
 */
private object MoreFeatureHandledAction : () -> Unit {
    override fun invoke() {
        // Only marks the more-feature prompt handled; nothing is hidden or opened.
        RecordPromptGuideManager.MoreFeature.markHandled()
    }
}

/**
 * Tap handler for the note-entry guide set in updateNoteEntryPromptIfNeeded.
 */
private class NoteEntryGuideAction(
    private val guide: TemplateGuidePromptView,
    private val activity: AudioRecordActivity
) : () -> Unit {
    /**
     * Marks the note entry prompt handled, hides it, then switches the tab view to tab 0.
     */
    override fun invoke() {
        RecordPromptGuideManager.NoteEntry.markHandled()
        guide.hide()
        activity.viewBinding.recordTabView.selectTab(0, true)
    }
}

/**
 * Used both as the guide's close handler and called directly from maybeShowNoteMarkGuide.
 */
private object NoteEntryHandledAction : () -> Unit {
    override fun invoke() {
        RecordPromptGuideManager.NoteEntry.markHandled()
    }
}

/**
 * Close handler for the summary-ready guide.
 */
private object SummaryReadyHandledAction : () -> Unit {
    /**
     * Only records the summary-ready prompt as handled; no view is touched here.
     */
    override fun invoke() {
        RecordPromptGuideManager.SummaryReady.markHandled()
    }
}

/**
 * Shared stateless action that only shows a retry toast.
 */
private object SaveImageFailedAction : () -> Unit {
    /**
     * Called through the invoke operator as SaveImageFailedAction(): when a gallery copy fails,
     * and on both upload failure branches.
     */
    override fun invoke() {
        Toasty.show("保存失败，请重试")
    }
}

/**
 * Set as recordTabView.onTabSelected. It moves the pager, records the tab, and updates keyboard
 * and prompt state.
 */
private class TabPagerSelectionHandler(
    private val pager: ViewPager2,
    private val activity: AudioRecordActivity
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // Animated page change. Together with onPageSelected, pager and tab view stay on the same
        // index.
        pager.setCurrentItem(position, true)
        activity.viewModel.setSelectedTab(position)
        // Only tab 0 keeps the keyboard; any other tab hides it and clears focus.
        if (position != 0) {
            activity.noteListController?.dismissKeyboardAndClearFocus()
        }
        // Prompt updates run after the view model records the tab.
        activity.updateNoteEntryPromptIfNeeded(position)
        activity.updateSummaryReadyPromptIfNeeded()
        activity.maybeShowNoteMarkGuide(position)
    }
}

/**
 * Waits 500 ms before restarting ASR. It suspends, so it must run inside a coroutine.
 */
private suspend inline fun restartAsrAfterDelay(activity: AudioRecordActivity) {
    // Launched in lifecycleScope, so it is cancelled if the activity is destroyed during the
    // delay.
    delay(500)
    activity.restartAsr()
}

/**
 * Single shared callback that ignores its result, for callers needing none.
 */
private object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
