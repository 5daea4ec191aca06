package com.lorretia.app.ui.detail

import android.content.Intent
import android.graphics.Color
import android.view.inputmethod.EditorInfo
import androidx.viewpager2.widget.ViewPager2
import com.lorretia.app.EVENT_HOME_REFRESH
import com.lorretia.app.MessageEvent
import com.lorretia.app.R
import com.lorretia.app.WINDOW_BACKGROUND_COLOR
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityAudioDetailV2Binding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.millisecondFormatFullTime
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.http.entity.AudioDetailSentenceEntity
import com.lorretia.app.http.entity.AudioSummaryEntity
import com.lorretia.app.ui.audio.NetworkStateMonitor
import com.lorretia.app.ui.audio.data.AudioRecordCacheManager
import com.lorretia.app.ui.detail.edit.AudioDetailEditActivity
import com.lorretia.app.ui.detail.note.AudioNoteFragment
import com.lorretia.app.ui.detail.player.IAudioPlayer
import com.lorretia.app.ui.detail.summary.FastSummaryFragment
import com.lorretia.app.ui.detail.transfer.AudioTransferFragment
import com.lorretia.app.ui.detail.view.AudioDetailSpeedPop
import com.lorretia.app.utils.KeyboardUtils
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.view.TCSeekBar
import lg.c_2

class AudioDetailV2Activity : TCBaseActivity<ActivityAudioDetailV2Binding>(),
    OnAudioDetailCallback {

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // The pager position is global across outer tabs, so it is converted to a local
            // sub-tab index first.
            refreshToolBarViews(localSubFromGlobal(position))
        }
    }

    private var recordingId: Int = 0
    private var detailEntity: AudioDetailEntity? = null
    private var summaryEntity: AudioSummaryEntity? = null

    private var downloadImageUrl: String? = null

    private var isTouchSeekbar = false

    private var totalTimeMillis: Long = 0
    private var forceSummaryTab: Boolean = false

    private var isNeedAutoZx: Boolean = false
    private var detailNetworkMonitor: NetworkStateMonitor? = null

    private lateinit var audioPlayer: IAudioPlayer

    private var transferFragment: AudioTransferFragment? = null

    private var audioNoteFragment: AudioNoteFragment? = null

    private var fastSummaryFragment: FastSummaryFragment? = null

    private var pendingAutoSummaryAfterZx: Boolean = false
    private var pendingTemplateGuideAfterSummarySubmit: Boolean = false
    private var suppressSpeakerRenamePromptForShare: Boolean = false

    private var currentOuter = 0
    private var currentSpeed: Float = 1.0f

    override fun init() {
        setBackgroundColor(WINDOW_BACKGROUND_COLOR)
        setNavigationColor(Color.WHITE)
        c_2.b().j(this)

        detailNetworkMonitor = NetworkStateMonitor(this, localLogPage)
            .also { it.observe(this) { } }

        // A missing or wrongly typed extra yields null through the safe cast, which falls back to
        // the recordingId extra.
        setDetailEntity(intent.getSerializableExtra("detailEntity") as? AudioDetailEntity)
        detailEntity?.let { cachedEntity ->
            LogUtils.i(
                TAG,
                "init with cached detail id=${cachedEntity.id} state=${cachedEntity.state} hjType=${cachedEntity.hjType} " +
                        "refreshFromServer=${intent.getBooleanExtra("refreshFromServer", false)}"
            )
            // The id of the passed-in entity wins over any recordingId extra. The value stays 0
            // only when neither is supplied.
            recordingId = cachedEntity.id
        } ?: run {
            recordingId = intent.getIntExtra("recordingId", 0)
            LogUtils.i(TAG, "init with recordingId=$recordingId")
        }
        isNeedAutoZx = intent.getBooleanExtra("isNeedAutoZx", false)
        // Whether to force showing the smart summary tab.
        forceSummaryTab = intent.getBooleanExtra("forceSummaryTab", false)//是否强制显示智能总结tab

        viewBinding.navBar.backButton.setOnSingleClickListener { finish() }
        viewBinding.navBar.titleLabel.setOnSingleClickListener { performEditTitle() }
        viewBinding.navBar.shareButton.setOnSingleClickListener { clickShare() }
        viewBinding.navBar.setOnCancelSearchListener { transferFragment?.cancelSearch() }
        viewBinding.navBar.setOnSearchModeChanged { isSearching ->
            setRecordPlayBarSearchMode(isSearching)
        }

        viewBinding.navBar.editText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftKeyboard(v.context, v)
                val keyword = v.text.toString()
                //搜索
                transferFragment?.doSearch(keyword)
            }
            // Returning false leaves the editor action unconsumed, even after a search has run.
            false
        }

        viewBinding.viewPager2.registerOnPageChangeCallback(onPageChangeCallback)


        viewBinding.capsuleTab.setOnTabChanged { outer ->
            jumpToOuterTab(outer)
        }


        viewBinding.bottomBar.playButton.setOnSingleClickListener { performPlayAudio() }
        viewBinding.bottomBar.tvSpeed.setOnSingleClickListener {
            AudioDetailSpeedPop.show(it, currentSpeed)
                .setOnSelectCallback(object : AudioDetailSpeedPop.OnSelectSpeedCallback {
                    override fun onSelect(speed: Float) {
                        // Kept so the speed popup opens on the current choice next time.
                        currentSpeed = speed
                        viewBinding.bottomBar.tvSpeed.text =
                            getString(R.string.txt_speed_notation, speed)
                        audioPlayer.setSpeed(speed)
                    }
                })
        }

        viewBinding.bottomBar.playLeft5s.setOnSingleClickListener { fastRewind() }
        viewBinding.bottomBar.playRight5s.setOnSingleClickListener { fastForward() }

        // 弹出弹框,点击要弹出
        viewBinding.bottomBar.markerIcon.setOnSingleClickListener {
            showMarkPop()
        }

        viewBinding.bottomBar.seekBar.onSeekBarChangeListener =
            object : TCSeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: TCSeekBar,
                    progress: Int,
                    position: Float
                ) {
                    // Only drags started by the user move the floating label and the time text.
                    // The flag is set in onStartTrackingTouch and cleared on release, so any other
                    // progress change is ignored here.
                    if (!isTouchSeekbar) return
                    // Progress is a percentage of the total duration, and multiplying before
                    // dividing keeps whole-millisecond precision. For example, 200000 ms at
                    // progress 25 gives 50000 ms. When the total is 0, the result is always 0.
                    val seekTime = totalTimeMillis * seekBar.progress / 100
                    val playAudioTime = clampPlaybackTime(seekTime)
                    LogUtils.i(
                        TAG,
                        "TCSeekBar onProgressChanged ${playAudioTime.millisecondFormatFullTime()}"
                    )
                    refreshFloatTimeViewPosition(seekBar, playAudioTime, position)
                    viewBinding.bottomBar.tvCurrentTime.text =
                        playAudioTime.millisecondFormatFullTime()
                    updateSeekBarAndTime(playAudioTime)
                }

                override fun onStartTrackingTouch(seekBar: TCSeekBar) {
                    isTouchSeekbar = true
                    //设置浮层可见
                    viewBinding.bottomBar.tvSeekTimeFloat.VISIBLE()

                }

                override fun onStopTrackingTouch(seekBar: TCSeekBar) {
                    isTouchSeekbar = false
                    val seekTime = totalTimeMillis * seekBar.progress / 100
                    val playAudioTime = clampPlaybackTime(seekTime)
                    LogUtils.i(
                        TAG,
                        "TCSeekBar onStopTrackingTouch ${playAudioTime.millisecondFormatFullTime()}"
                    )
                    // The player is sought only once, on release. While dragging, only the labels
                    // and bar follow the thumb.
                    audioPlayer.seekTo(playAudioTime)

                    //设置浮层不可见
                    viewBinding.bottomBar.tvSeekTimeFloat.GONE()
                }

                private fun refreshFloatTimeViewPosition(
                    seekBar: TCSeekBar,
                    seekTime: Long,
                    position: Float,
                ) {
                    viewBinding.bottomBar.tvSeekTimeFloat.apply {
                        if (seekBar.orientation == TCSeekBar.Orientation.HORIZONTAL) {
                            // Centres the floating label on the thumb. With seekBar.x 40, position
                            // 100 and width 60, x becomes 110.
                            x = seekBar.x + position - measuredWidth / 2f
                        } else {
                            y = seekBar.y + position - measuredHeight / 2f
                        }
                        text = seekTime.millisecondFormatFullTime()
                        VISIBLE()
                    }
                }

            }

        viewBinding.navBar.moreButton.setOnSingleClickListener { view ->
            showMoreMenu()
        }

        getSceneList()

        setupRecordPlayBar()
        setupTiltHandleDrag() // 将倾斜手柄变为可拖动手势
        setupTabAreaScrollHide()
        setupContentPanToMorph()
        setupSummaryInputBar() // 智能总结输入栏
        setupAudioPlayer()

        this.fileUploadListen()

        val detail = detailEntity
        // With a passed-in entity, its data is shown at once. The server is asked again only when
        // refreshFromServer is set; otherwise fetchDetail loads everything.
        if (detail != null) {
            recordingId = detail.id
            refreshDetailEntity(detail)
            if (intent.getBooleanExtra("refreshFromServer", false)) {
                refreshFromServerInPlace()
            } else {
                maybeRefreshDetailIfUploadAlreadySuccess()
            }
        } else {
            fetchDetail()
        }
    }

    fun isSpeakerRenamePromptSuppressed(): Boolean {
        return suppressSpeakerRenamePromptForShare
    }

    fun isTransferTabActive(): Boolean {
        // True only on outer tab 0 with the current pager page mapping to the transcription
        // sub-tab.
        return currentOuter == 0 &&
                localSubFromGlobal(viewBinding.viewPager2.currentItem) == transferRecordSubIndex()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1007 is the request code passed in onAudioEdit. The reload falls back to id 0 if
        // detailEntity is null.
        if (requestCode == 1007 && resultCode == RESULT_OK) {
            audioDetailViewModel.getAudioDetail(detailEntity?.id ?: 0) { success, entity ->
                if (success) {
                    setDetailEntity(entity)
                    transferFragment?.updateDetailEntity(entity)
                }
            }
        }
    }


    override fun onAudioEdit(sentenceEntity: AudioDetailSentenceEntity) {
        val detail = detailEntity ?: return
        AudioDetailEditActivity.open(
            this,
            1007,
            detail,
            sentenceEntity.sentenceContent
        )
    }

    override fun onAudioImageDownload(imgUrl: String) {
        downloadImageUrl = imgUrl
        checkGalleryPermission()
    }

    override fun onAudioImageDelete() {
        val cachedEntity =
            AudioRecordCacheManager.get(recordingId)?.convertToDetailEntity()
        if (cachedEntity != null) {
            setDetailEntity(cachedEntity)
            audioNoteFragment?.updateDetailEntity(cachedEntity)
            transferFragment?.updateDetailEntity(cachedEntity)
        } else {
            audioDetailViewModel.getAudioDetail(recordingId) { success, entity ->
                if (success) {
                    setDetailEntity(entity)
                    audioNoteFragment?.updateDetailEntity(entity)
                    transferFragment?.updateDetailEntity(entity)
                }
            }
        }
        c_2.b().f(MessageEvent(EVENT_HOME_REFRESH))
    }

    override fun onAudioPlayChange(millis: Int) {
        // The bar and time are updated straight away, not left to wait for player progress.
        audioPlayer.seekTo(millis.toLong())
        updateSeekBarAndTime(millis.toLong())
    }

    override fun onAudioRetryUploadClick() {
        LogUtils.i(TAG, "isAudioValid 调用处：onAudioRetryUploadClick ")
        if (isAudioValid()) {
            tryUploadFile()
        }
    }

    override fun onAudioSummaryChanged(summaryEntity: AudioSummaryEntity?) {
        // Stored first. The toolbar, caret indexes, the summary fragment's processing flag and the
        // template guide are all refreshed from this new value.
        this.summaryEntity = summaryEntity
        refreshToolBarViews(localSubFromGlobal(viewBinding.viewPager2.currentItem))
        viewBinding.subTab.setCaretEnabledIndexes(computeCaretEnabledIndexes())
        // Only the "process" state counts as processing; null or any other state clears it.
        fastSummaryFragment?.syncParentSummaryProcessing(summaryEntity?.summaryState == "process")
        maybeShowTemplateGuide()
    }

    override fun onAudioSummaryStarted() {
        // Marks a template guide as owed once the summary result arrives through
        // onAudioSummaryChanged.
        pendingTemplateGuideAfterSummarySubmit = true
        fastSummaryFragment?.beginPolling()
        scheduleAppReviewPromptAfterSummaryGeneration()
    }

    override fun onAudioTransferClick() {
        // A transcription started by the user cancels any summary queued to run after
        // transcription.
        pendingAutoSummaryAfterZx = false
        //转写
        TalkingDataAnalytics.onEvent(this, "transcription_click")
        showZxDialog()
    }
}
