/*
 * Shows the transcript of one recording in a list and switches among an upload/processing
 * animation, a placeholder, a failure view and the list, based on the recording's transcription
 * state and its hjType. The host activity must implement OnAudioDetailCallback. It pushes new
 * detail entities through updateDetailEntity and playback time through updateSeekBarAndTime, and
 * the fragment reports taps, seeks, edits, deletions and transcription requests back through the
 * callback. Transcript text reaches the adapter from detailEntity.respText or from a compilation
 * query. For a real-time recording with a nonzero differenceTime, the list is cut to sentences
 * starting at or before that value. Search, share and export, link sharing, translation polling,
 * image preview and the speaker-naming dialog all read the same detailEntity and adapter data.
 */
package com.lorretia.app.ui.detail.transfer

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
import com.lorretia.app.base.TCBaseFragment
import com.lorretia.app.databinding.FragmentAudioTransferBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.INVISIBLE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.http.entity.AudioDetailSearchResultEntity
import com.lorretia.app.http.entity.AudioDetailSentenceEntity
import com.lorretia.app.http.entity.AudioDetailStateEntity
import com.lorretia.app.http.entity.AudioDetailZXEntity
import com.lorretia.app.ui.audio.AudioRecordExtendImgModel
import com.lorretia.app.ui.audio.AudioRecordExtendMarkerModel
import com.lorretia.app.ui.audio.data.AudioRecordCacheManager
import com.lorretia.app.ui.audio.translate.AudioRecordTranslateDialog
import com.lorretia.app.ui.audio.translate.AudioRecordTranslateTargetModel
import com.lorretia.app.ui.audio.uploader.UploadManager
import com.lorretia.app.ui.audio.view.ImagePreviewPopupWindow
import com.lorretia.app.ui.audio.view.ScrollTouchListener
import com.lorretia.app.ui.detail.AudioDetailSpeakerTipIdManager
import com.lorretia.app.ui.detail.AudioDetailV2Activity
import com.lorretia.app.ui.detail.AudioDetailViewModel
import com.lorretia.app.ui.detail.OffsetSmoothScroller
import com.lorretia.app.ui.detail.OnAudioDetailCallback
import com.lorretia.app.ui.detail.share.AudioShareDialog
import com.lorretia.app.ui.detail.share.AudioShareExportDialog
import com.lorretia.app.ui.detail.share.AudioShareExportTypeEnum
import com.lorretia.app.ui.detail.share.AudioShareLinkDialog
import com.lorretia.app.ui.detail.share.AudioShareLinkExpiredType
import com.lorretia.app.ui.detail.share.AudioShareLinkTypeEnum
import com.lorretia.app.ui.detail.share.AudioShareTypeEnum
import com.lorretia.app.ui.detail.share.MyShareActivity
import com.lorretia.app.ui.detail.speaker.AudioDetailSpeakerHistoryManager
import com.lorretia.app.ui.detail.speaker.AudioSpeakerRegDialog
import com.lorretia.app.ui.detail.view.PlayBarMorphRecyclerView
import com.lorretia.app.utils.AudioExtendUtils
import com.lorretia.app.utils.DownloadUtils
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.ShareUtils
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.view.DownloadDialog
import com.lorretia.app.view.Toasty
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * detailEntity must be assigned, normally through newInstance, before init runs. The fragment must
 * also attach to a context implementing OnAudioDetailCallback, because onAttach throws otherwise.
 */
class AudioTransferFragment(): TCBaseFragment<FragmentAudioTransferBinding>() {
    companion object {
        /**
         * Sets the lateinit detailEntity that init and nearly every other method read.
         */
        fun newInstance(detailEntity: AudioDetailEntity): AudioTransferFragment {
            return AudioTransferFragment().apply {
                this.detailEntity = detailEntity
            }
        }
    }

    internal lateinit var detailEntity: AudioDetailEntity
    /**
     * Audio length checked before seeking. init and updateDetailEntity clamp it to at least 1, so
     * a duration of 0 becomes 1.
     */
    private var totalTimeMillis = 1L
    /**
     * updateAnchorIcon hides the anchor while this is true.
     */
    private var isTouchSeekbar = false
    /**
     * Holds both the detail entity and the parsed zxEntity. Most list logic reads resultDetail
     * from here rather than from detailEntity.
     */
    internal var transferAdapter = AudioTransferAdapter()
    internal val audioDetailViewModel: AudioDetailViewModel by viewModels()

    /**
     * Gives the viewModels() factory empty creation extras instead of the fragment's default ones.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    private lateinit var speakerTipIdManager: AudioDetailSpeakerTipIdManager

    private lateinit var speakerHistoryManager: AudioDetailSpeakerHistoryManager

    internal lateinit var onAudioDetailCallback: OnAudioDetailCallback

    /**
     * Gate for the upload callbacks: uploadFail, uploadProgress and uploadSuccess only touch the
     * UI while this is true. showUploadFile and the non-real-time branch of
     * showProcessingAfterStartZx set it. Real-time layouts clear it, and so does renderUIByZxState
     * for any state other than process.
     */
    private var isShowUploadFile = false

    /**
     * A single scroller is reused for every programmatic scroll, and its target position is set
     * again before each startSmoothScroll.
     */
    private lateinit var offsetSmoothScroller: OffsetSmoothScroller

    /**
     * Reports whether the user's finger is on the list, so automatic follow-scrolling can step
     * aside during a manual drag.
     */
    private val scrollTouchListener = ScrollTouchListener()
    /**
     * Adapter position of the sentence being played or tapped. -1 means none, which hides the
     * anchor and blocks scrolling.
     */
    private var targetAdapterPosition = -1

    /**
     * clickShare creates this on first use and reuses it afterwards. The export and link dialogs
     * reopen it from their back actions.
     */
    internal var shareZxDialog: AudioShareDialog? = null
    internal var exportDialog: AudioShareExportDialog? = null

    private var isSearchIng = false

    /** 时长不足卡片覆盖在列表底部的高度（dp）。 */
    private val insufficientCardOverlayDp = 104

    /** 需要为输入栏预留空间时列表的基础底部留白（dp）。 */
    private val preciseTabBaseBottomPaddingDp = 160
    /**
     * Bottom padding used in place of the 160 dp base when shouldReserveSummaryInputBarInset
     * returns false.
     */
    private val preciseTabBaseBottomPaddingWithoutInputBarDp = 16

    /** 列表按 differenceTime 截断时使用的上限；未截断时为 null。 */
    private var insufficientDifferenceTime: Int? = null

    /** 为 true 时跳过下一次转写列表更新后的说话人命名提示。 */
    private var suppressSpeakerRenamePromptAfterNextZXListUpdate = false

    /**
     * Time the last automatic scroll started. scrollToAdapterPosition drops requests that arrive
     * within 100 ms of it.
     */
    private var lastScrollTime = 0L


    /**
     * Wires the list, its listeners and the upload-status collection, then renders markers and the
     * current state. The order at the end matters: the state layout is chosen first, then a
     * preview built from temporary content may fill an empty list, and last a compilation query
     * may replace it with the full transcript.
     */
    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun init() {
        // Example: an originalAudioDuration of 0 or a negative value gives 1, while 95000 stays
        // 95000.
        totalTimeMillis = detailEntity.originalAudioDuration.let { if (it < 1L) 1L else it }
        speakerTipIdManager = AudioDetailSpeakerTipIdManager(requireContext())
        speakerHistoryManager = AudioDetailSpeakerHistoryManager(requireContext())
        offsetSmoothScroller = OffsetSmoothScroller(requireContext())

        bindingOrNull?.recyclerView?.layoutManager = LinearLayoutManager(context)
        bindingOrNull?.recyclerView?.adapter = transferAdapter
        transferAdapter.detailEntity = detailEntity
        // The touch listener records user touches. The scroll listener re-checks the anchor icon
        // on every scroll step, so the icon appears or flips direction as the highlighted row
        // leaves the screen.
        bindingOrNull?.recyclerView?.setOnTouchListener(scrollTouchListener)
        bindingOrNull?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateAnchorIcon()
            }
        })

        bindingOrNull?.apply {
            ivRvAnchor.setOnSingleClickListener {
                // Forced, so it jumps back to the highlighted sentence even while the user touches
                // the list or when the target is one of the first two rows.
                scrollToAdapterPosition(targetAdapterPosition, true)
            }
        }
        // Tapping a word moves highlight and playback to the word's start time. The adapter's
        // current time is set first so highlighting is immediate, then the list scrolls and the
        // host seeks.
        transferAdapter.onWordClickListener = { position, item, word ->
            if (totalTimeMillis > 0) {
                transferAdapter.currentTime = word.startMs.toLong()
                targetAdapterPosition = position
                scrollToAdapterPosition(position, true)
                onAudioDetailCallback.onAudioPlayChange(word.startMs)
            }
        }
        transferAdapter.onEditClickListener = {
            onAudioDetailCallback.onAudioEdit(it)
        }
        transferAdapter.onSpeakerNameClick = {
            performShowSpeakerRegTip(it)
        }

        transferAdapter.onImageClickListener = {
            previewImageList(it)
        }

        bindingOrNull?.audioTransferNoView?.transferButton?.setOnSingleClickListener {
            onAudioDetailCallback.onAudioTransferClick()
        }

        bindingOrNull?.searchNavView?.onSearchIndexChangedListener = {
            performSearchIndexChanged(it)
        }

        // 上传失败后重试
        bindingOrNull?.audioTransferAnimateView?.getButtonRetryUpload()?.setOnSingleClickListener {
            onAudioDetailCallback.onAudioRetryUploadClick()
        }

        // 重试转写
        bindingOrNull?.buttonRetryTransfer?.setOnSingleClickListener {
            onAudioDetailCallback.onAudioTransferClick()
        }
        // Tapping an image reference scrolls to the sentence that owns it, whereas
        // onImageClickListener opens the preview.
        transferAdapter.onImageClick = { item, position ->
            scrollToImage(item)
        }

        // Collects global upload status for this recording for as long as the fragment's lifecycle
        // scope lives.
        fileUploadListen()

        renderMarker(detailEntity)

        renderUIByZxState(detailEntity.state)
        applyRecordingAsrPreviewIfNeeded()
        refreshCompilationTranscriptIfAvailable()
    }

    /**
     * 列表为空时用临时内容合成的预览填充转写列表；实时转写且列表有内容时按当前状态刷新 UI。
     */
    private fun applyRecordingAsrPreviewIfNeeded() {
        // Does nothing when no preview can be built. The preview only fills a missing or empty
        // list, so this method does not overwrite existing sentences.
        val preview = detailEntity.buildPreviewZXEntityFromTempContent() ?: return
        if (transferAdapter.zxEntity?.resultDetail.isNullOrEmpty()) {
            transferAdapter.zxEntity = preview
        }
        // For real-time recordings with content, the state layout is rendered again. The list may
        // have just gone from empty to filled, which changes the view that
        // showRealTimeZxProcessingLayout picks.
        if (detailEntity.hjType == "realTime" && hasTransferListContent()) {
            when (detailEntity.state) {
                "process" -> showRealTimeZxProcessingLayout()
                "waitzx", "no" -> showWaitZx()
                "success" -> showSuccess()
            }
        }
    }

    /**
     * 根据是否有列表内容切换列表与占位视图：
     * - 实时转写：始终展示列表。
     * - 其他：有内容或转写成功时展示列表，否则展示占位。
     */
    fun refreshDetailListWillShow(show: Boolean) {
        // Example for a non-real-time recording in state process: show=false gives the placeholder
        // and show=true gives the list. In state success the list shows even with show=false, and
        // syncTransferEmptyView then lays the empty view over it when there are no results.
        val binding = bindingOrNull ?: return
        val isRealTime = (detailEntity.hjType == "realTime")
        if (isRealTime) {
            binding.audioTransferSuccessView.VISIBLE()
            binding.audioTransferNoView.GONE()
        } else {
            val isComplete = (detailEntity.state == "success")
            val showSuccess = show || isComplete
            if (showSuccess) {
                binding.audioTransferSuccessView.VISIBLE()
            } else {
                binding.audioTransferSuccessView.GONE()
            }
            if (!showSuccess) {
                binding.audioTransferNoView.VISIBLE()
            } else {
                binding.audioTransferNoView.GONE()
            }
        }
        syncTransferEmptyView()
        notifyDetailScrollContainerChanged()
    }

    /**
     * 控制空视图 — 仅当转写成功、列表可见且无转写结果时才显示
     */
    private fun syncTransferEmptyView() {
        val binding = bindingOrNull ?: return
        val isComplete = (detailEntity.state == "success")
        val successVisible = binding.audioTransferSuccessView.visibility == View.VISIBLE
        val hasResult = (transferAdapter.zxEntity?.resultDetail?.isNotEmpty() == true)
        binding.audioTransferEmptyView.visibility =
            if (isComplete && successVisible && !hasResult) View.VISIBLE else View.GONE
    }

    private fun fileUploadListen() {
        // The recording id is read once when collection starts and is passed, with this fragment,
        // to the collector. The collector can then call the upload methods below.
        lifecycleScope.launch {
            val currentAudioId = detailEntity.id
            // 监听上传状态变化
            UploadManager.globalStatusFlow
                .collect(FileUploadStatusCollector(currentAudioId, this@AudioTransferFragment))
        }
    }

    //region 状态 UI 管理
    internal fun uploadFail() {
        // All three upload methods bring the animation view forward and hide the list and
        // placeholder. They act only while isShowUploadFile is set, so they have no effect once a
        // real-time layout or a state other than process has been rendered.
        if (isShowUploadFile) {
            bindingOrNull?.audioTransferAnimateView?.VISIBLE()
            bindingOrNull?.audioTransferSuccessView?.GONE()
            bindingOrNull?.audioTransferNoView?.GONE()
            bindingOrNull?.audioTransferAnimateView?.uploadFail()
        }
    }

    internal fun uploadProgress(progress: Int) {
        if (isShowUploadFile) {
            bindingOrNull?.audioTransferAnimateView?.VISIBLE()
            bindingOrNull?.audioTransferSuccessView?.GONE()
            bindingOrNull?.audioTransferNoView?.GONE()
            bindingOrNull?.audioTransferAnimateView?.uploadProgress(progress)
        }
    }

    internal fun uploadSuccess() {
        if (isShowUploadFile) {
            bindingOrNull?.audioTransferAnimateView?.VISIBLE()
            bindingOrNull?.audioTransferSuccessView?.GONE()
            bindingOrNull?.audioTransferNoView?.GONE()
            bindingOrNull?.audioTransferAnimateView?.uploadSuccess()
        }
    }

    /**
     * 隐藏实时转写阶段显示的波浪横幅并停止动画。
     */
    fun hideRealTimePreciseBannerIfNeeded() {
        val b = bindingOrNull ?: return
        val banner = b.zxRealtimeBanner
        if (banner.visibility != View.VISIBLE) return
        banner.stopWaveAnimation()
        banner.GONE()
    }

    /**
     * 非实时精准转写处理中：隐藏横幅、占位、列表和失败页，显示处理动画。
     */
    fun preparePreciseTranscribeProcessingLayout() {
        val b = bindingOrNull ?: return
        hideRealTimePreciseBannerIfNeeded()
        b.audioTransferNoView.GONE()
        b.audioTransferSuccessView.GONE()
        b.audioTransferFailView.GONE()
        b.audioTransferAnimateView.VISIBLE()
    }

    /**
     * 实时转写：显示列表与波浪横幅并启动波浪动画，隐藏等待/失败/处理动画。
     */
    fun prepareRealTimePreciseTranscribeLayout() {
        val b = bindingOrNull ?: return
        b.audioTransferNoView.GONE()
        b.audioTransferAnimateView.GONE()
        b.audioTransferFailView.GONE()
        b.audioTransferSuccessView.VISIBLE()
        b.zxRealtimeBanner.VISIBLE()
        b.zxRealtimeBanner.startWaveAnimation()
        // The list has just become visible, so the host is told to rebind its scroll container.
        // notifyDetailScrollContainerChanged returns early when the list is hidden.
        notifyDetailScrollContainerChanged()
    }

    /**
     * 结束精准转写处理：关闭波浪横幅和处理动画，按参数显示列表或占位。
     */
    fun endPreciseTranscribeProcessing(
        stopAnimation: Boolean,
        showPlaceholder: Boolean,
        showList: Boolean
    ) {
        val b = bindingOrNull ?: return
        hideRealTimePreciseBannerIfNeeded()
        b.audioTransferAnimateView.GONE()

        val isRealTime = detailEntity.hjType == "realTime"
        val isComplete = detailEntity.state == "success"
        val hasResult = transferAdapter.zxEntity?.resultDetail?.isNotEmpty() == true

        if (isRealTime) {
            b.audioTransferSuccessView.VISIBLE()
            b.audioTransferNoView.GONE()
        } else {
            // For non-real-time recordings the list shows only when showList is set and the state
            // is success or results exist. The placeholder shows only when showPlaceholder is set
            // and the list is hidden, so showPlaceholder=false with a hidden list leaves both
            // hidden. Example: showWaitZx without content passes (true, true, false) and gets the
            // placeholder.
            val listVisible = showList && (isComplete || hasResult)
            if (listVisible) {
                b.audioTransferSuccessView.VISIBLE()
            } else {
                b.audioTransferSuccessView.GONE()
            }
            if (!showPlaceholder || listVisible) {
                b.audioTransferNoView.GONE()
            } else {
                b.audioTransferNoView.VISIBLE()
            }
        }
        syncTransferEmptyView()
        notifyDetailScrollContainerChanged()
    }

    fun showPlaceholderAtLastStep() {
        val b = bindingOrNull ?: return
        hideRealTimePreciseBannerIfNeeded()
        b.audioTransferAnimateView.GONE()

        // Real-time recordings keep the list visible here, even when it is empty. Others show the
        // placeholder scrolled to its last page.
        if (detailEntity.hjType == "realTime") {
            b.audioTransferSuccessView.VISIBLE()
            b.audioTransferNoView.GONE()
        } else {
            b.audioTransferSuccessView.GONE()
            b.audioTransferNoView.VISIBLE()
            b.audioTransferNoView.scrollToLastPage()
        }
        syncTransferEmptyView()
        notifyDetailScrollContainerChanged()
    }

    /**
     * atLastStep jumps the animation straight to its final step, which showZxProcess uses when a
     * process state arrives without a prior upload. Otherwise the full animation starts. The
     * remaining-time text is reset to the default eight-minute estimate, which showZxProcess may
     * overwrite right after.
     */
    fun showProcessingAfterStartZx(atLastStep: Boolean = false) {
        if (detailEntity.hjType == "realTime") {
            showRealTimeZxProcessingLayout()
        } else {
            // Set before the binding check, so later upload callbacks are accepted even if the
            // view is not ready yet.
            isShowUploadFile = true
            val b = bindingOrNull ?: return
            hideRealTimePreciseBannerIfNeeded()
            b.audioTransferNoView.GONE()
            b.audioTransferSuccessView.GONE()
            b.audioTransferFailView.GONE()
            b.audioTransferAnimateView.VISIBLE()
            if (atLastStep) {
                b.audioTransferAnimateView.showLastStep()
            } else {
                b.audioTransferAnimateView.start()
            }
            b.audioTransferAnimateView.getTvZxRemainTime()?.text = "正在精准转写中，预计需要8分钟"
        }
    }

    fun showUploadFile() {
        // Real-time recordings skip the upload animation and fall back to the list or the
        // placeholder.
        if (detailEntity.hjType == "realTime") {
            isShowUploadFile = false
            showRealTimeZxProcessingLayout()
            return
        }
        isShowUploadFile = true
        bindingOrNull?.audioTransferAnimateView?.VISIBLE()
        bindingOrNull?.audioTransferSuccessView?.GONE()
        bindingOrNull?.audioTransferNoView?.GONE()
        bindingOrNull?.audioTransferFailView?.GONE()
        bindingOrNull?.audioTransferAnimateView?.showUploadFile()
        bindingOrNull?.audioTransferAnimateView?.getTvZxRemainTime()?.text = "正在精准转写中，预计需要8分钟"
    }

    /**
     * With sentences present, the list and wave banner are shown. With none, the placeholder is
     * shown instead of an empty list.
     */
    private fun showRealTimeZxProcessingLayout() {
        isShowUploadFile = false
        if (hasTransferListContent()) {
            prepareRealTimePreciseTranscribeLayout()
        } else {
            showPlaceholderAtLastStep()
        }
    }
    //endregion

    fun updateDetailEntity(entity: AudioDetailEntity) {
        // Entity and duration are updated even while detached, so a later init or render sees
        // current data. Only UI and network work are skipped.
        this.detailEntity = entity
        transferAdapter.detailEntity = entity
        totalTimeMillis = entity.originalAudioDuration.let { if (it < 1L) 1L else it }
        if (!isAdded || view == null) {
            LogUtils.w(
                TAG,
                "updateDetailEntity skip UI/VM: detached id=${entity.id} isAdded=$isAdded hasView=${view != null}"
            )
            return
        }
        renderUIByZxState(entity.state)
        val chatContent = entity.respText
        // A preview from temporary content is only tried when the entity carries no final
        // transcript text.
        if (chatContent.isNullOrEmpty()) {
            applyRecordingAsrPreviewIfNeeded()
        }
        refreshCompilationTranscriptIfAvailable()
        showTipPop()
    }

    /**
     * Auto-refresh runs for any real-time recording regardless of state, and for other types only
     * after success.
     */
    private fun shouldAutoRefreshCompilationTranscript(): Boolean {
        return detailEntity.hjType == "realTime" || detailEntity.state == "success"
    }

    private fun refreshCompilationTranscriptIfAvailable() {
        val logTag = TAG
        if (!isAdded) {
            return
        }

        if (!shouldAutoRefreshCompilationTranscript()) {
            LogUtils.i(logTag, "compilationQry auto skip id=${detailEntity.id} hjType=${detailEntity.hjType} state=${detailEntity.state}")
            return
        }

        // The loading flag stops overlapping calls from init and updateDetailEntity from issuing a
        // second query. Ids of 0 or below are skipped.
        if (isCompilationQryLoading || detailEntity.id <= 0) {
            LogUtils.i(logTag, "compilationQry auto skip id=${detailEntity.id} loading=$isCompilationQryLoading")
            return
        }

        isCompilationQryLoading = true
        LogUtils.i(logTag, "compilationQry auto start id=${detailEntity.id} hjType=${detailEntity.hjType} state=${detailEntity.state}")
        // The loading flag is cleared first in the callback, even when the result is then ignored
        // because the fragment detached.
        audioDetailViewModel.getTransferCompilationQry(detailEntity.id) { success, respText ->
            isCompilationQryLoading = false
            if (!isAdded) {
                LogUtils.w(logTag, "compilationQry auto result ignored detached id=${detailEntity.id} success=$success respLen=${respText?.length ?: 0}")
                return@getTransferCompilationQry
            }
            if (success && !respText.isNullOrEmpty()) {
                LogUtils.i(logTag, "compilationQry auto success id=${detailEntity.id} respLen=${respText.length}")
                // A non-empty result goes through updateZXList, which cuts the list again if a cap
                // is active and refreshes list/placeholder visibility.
                updateZXList(
                    respText = respText
                )
            } else {
                LogUtils.w(logTag, "compilationQry auto emptyOrFail id=${detailEntity.id} success=$success respLen=${respText?.length ?: 0}")
            }
        }
    }

    /**
     * 重新拉取转写全文并写回详情；拉取失败时恢复说话人命名提示。
     */
    private fun refetchTranscriptFromCompilation() {
        // Set before the request so the speaker-naming prompt after the coming list update is
        // skipped once. It is cleared again if the request fails or returns nothing, so a later
        // prompt is not swallowed.
        suppressSpeakerRenamePromptAfterNextZXListUpdate = true
        audioDetailViewModel.getTransferCompilationQry(detailEntity.id) { success, respText ->
            if (success && !respText.isNullOrEmpty()) {
                // Unlike refreshCompilationTranscriptIfAvailable, this path does not call
                // updateZXList. Neither the cap nor list/placeholder visibility is re-evaluated
                // here.
                detailEntity.respText = respText
                transferAdapter.detailEntity = detailEntity
            } else {
                suppressSpeakerRenamePromptAfterNextZXListUpdate = false
            }
        }
    }

    /**
     * Public entry point: refetches the transcript and suppresses the next speaker-naming prompt.
     */
    fun getTransferCompilationQry() {
        refetchTranscriptFromCompilation()
    }

    /**
     * 更新转写结果列表并刷新状态 UI；列表处于时长截断时按上限重新裁剪。
     */
    fun updateZXList(respText: String?, aiHjRecordMarkReqList: List<AudioRecordExtendMarkerModel>? = null, fromZX: Boolean = false) {
        // A list update coming from a transcription run suppresses the next automatic
        // speaker-naming prompt.
        if (fromZX) {
            suppressSpeakerRenamePromptAfterNextZXListUpdate = true
        }
        // A null marker list leaves the adapter's current markers in place.
        aiHjRecordMarkReqList?.let { transferAdapter.aiHjRecordMarkReqList = it }

        if (!respText.isNullOrEmpty()) {
            detailEntity.respText = respText
            transferAdapter.detailEntity = detailEntity
            // If a cap is active, the adapter's current list is cut again so refreshed text does
            // not reveal sentences beyond it. Example: cap 60000 and sentences starting at 0,
            // 45000 and 61000 keep the first two, and speaker-name flags are recomputed on the
            // shorter list.
            val excluded = insufficientDifferenceTime
            if (excluded != null && excluded > 0) {
                val full = transferAdapter.zxEntity?.resultDetail.orEmpty()
                if (full.isNotEmpty()) {
                    val filtered = full.filter { it.startTime <= excluded }
                    repairSpeakerNameContinuity(filtered)
                    transferAdapter.zxEntity = AudioDetailZXEntity().also {
                        it.resultDetail = filtered.toMutableList()
                    }
                }
            }
            val hasResult = transferAdapter.zxEntity?.resultDetail?.isNotEmpty() == true
            refreshDetailListWillShow(hasResult)
        } else {
            // Empty text clears the list and any pending prompt suppression. It then applies the
            // same list/placeholder rule as refreshDetailListWillShow with show=false.
            suppressSpeakerRenamePromptAfterNextZXListUpdate = false
            transferAdapter.zxEntity = null
            val binding = bindingOrNull
            val isRealTime = (detailEntity.hjType == "realTime")
            if (binding != null) {
                if (isRealTime) {
                    binding.audioTransferSuccessView.VISIBLE()
                    binding.audioTransferNoView.GONE()
                } else {
                    val isComplete = (detailEntity.state == "success")
                    if (isComplete) {
                        binding.audioTransferSuccessView.VISIBLE()
                    } else {
                        binding.audioTransferSuccessView.GONE()
                    }
                    if (!isComplete) {
                        binding.audioTransferNoView.VISIBLE()
                    } else {
                        binding.audioTransferNoView.GONE()
                    }
                }
                syncTransferEmptyView()
                notifyDetailScrollContainerChanged()
            }
        }
        // Runs on both branches, so the insufficient-time card and bottom padding follow the
        // latest entity.
        applyInsufficientTimeCardIfNeeded()
    }

    /**
     * 实时转写存在时长差且尚未转写成功时不为输入栏预留底部空间。
     */
    private fun shouldReserveSummaryInputBarInset(): Boolean {
        // Returns false only for a real-time recording with a nonzero differenceTime that has not
        // yet succeeded. A null differenceTime counts as 0.
        val differenceTime = detailEntity.differenceTime ?: 0
        if (detailEntity.hjType == "realTime" && differenceTime != 0) {
            return detailEntity.state == "success"
        }
        return true
    }

    /**
     * 列表底部留白 = 基础留白 + 覆盖层高度（dp）。
     */
    fun setPreciseTabBottomOverlayHeight(heightDp: Int) {
        val rv = bindingOrNull?.recyclerView ?: return
        val density = rv.resources.displayMetrics.density
        val baseDp = if (shouldReserveSummaryInputBarInset()) {
            preciseTabBaseBottomPaddingDp
        } else {
            preciseTabBaseBottomPaddingWithoutInputBarDp
        }
        // Example at density 3: base 160 plus card 104 gives 264 dp, or 792 px. Without the input
        // bar, 16 plus 104 gives 120 dp, or 360 px. With no card, the padding is just the base.
        val targetPx = ((baseDp + heightDp) * density).toInt()
        // Skipping an unchanged value avoids the relayout that setPadding requests on every state
        // render.
        if (rv.paddingBottom == targetPx) {
            return
        }
        rv.setPadding(rv.paddingLeft, rv.paddingTop, rv.paddingRight, targetPx)
        // With clipping off, rows can scroll into the padded area instead of being cut at its
        // edge.
        rv.clipToPadding = false
    }

    /** 按毫秒时间匹配详情列表中的段落，返回 RecyclerView 的 adapter position；-1 表示未命中或列表无数据 */
    private fun findAdapterPosition(playbackMs: Long): Int {
        val details = transferAdapter.zxEntity?.resultDetail ?: return -1
        if (details.isEmpty()) return -1
        // Scanning from the end means the later sentence wins when several match. Example: if
        // containsPlaybackTime is true for data indices 2 and 3, the result is adapter position 4.
        for (i in details.indices.reversed()) {
            if (details[i].containsPlaybackTime(playbackMs)) return i + 1 // adapter position 比数据下标大 1
        }
        return -1
    }

    /**
     * 当前播放时间 → 设置指示器 + 高亮。
     */
    @SuppressLint("SetTextI18n")
    fun updateSeekBarAndTime(currentTime: Long) {
        // A miss gives -1: scrollToAdapterPosition then hides the anchor and does not scroll,
        // while the adapter still receives the time for highlighting.
        targetAdapterPosition = findAdapterPosition(currentTime)
        scrollToAdapterPosition(targetAdapterPosition)
        transferAdapter.currentTime = currentTime
    }

    /**
     * 滚动到指定位置
     *
     * @param forceScroll 为 true 时忽略用户触摸状态和前两项的限制
     */
    private fun scrollToAdapterPosition(adapterPosition: Int, forceScroll: Boolean = false) {
        // The anchor is refreshed before any early return, so it reflects the new target even when
        // no scroll happens.
        updateAnchorIcon()
        if (adapterPosition < 0) return

        // Automatic follow-scrolling yields to a touching user and ignores adapter positions 0 and
        // 1. Forced scrolls from word taps, search and the anchor bypass both checks.
        if (!forceScroll && scrollTouchListener.isUserTouching) return
        if (!forceScroll && adapterPosition <= 1) return

        val now = System.currentTimeMillis()
        // Throttle: at most one scroll starts per 100 ms, and requests in between are dropped
        // rather than queued. This applies to forced scrolls too.
        if (now - lastScrollTime < 100) return
        lastScrollTime = now

        val lm = bindingOrNull?.recyclerView?.layoutManager as? LinearLayoutManager ?: return
        // The skip range excludes the first and last visible rows, since they may be partly cut
        // off. Example: with first=5 and last=10, targets 6 to 9 do not scroll, while 5 or 10 do.
        val firstVisible = lm.findFirstVisibleItemPosition()
        val lastVisible = lm.findLastVisibleItemPosition()

        // 已在可见区域内，不滚动
        if (adapterPosition in (firstVisible + 1) until lastVisible) return

        offsetSmoothScroller.setTargetPosition(adapterPosition)
        lm.startSmoothScroll(offsetSmoothScroller)
    }

    override fun onPause() {
        super.onPause()
        // isVisibleToUser feeds isPageFullShow, so no speaker prompt is shown while the fragment
        // is paused.
        isVisibleToUser = false
    }

    override fun onResume() {
        super.onResume()
        isVisibleToUser = true
        // Resuming retries the speaker prompt and rebinds the play bar to the list.
        showTipPop()
        notifyDetailScrollContainerChanged()
    }

    /** 列表可见时通知 Activity 滚动容器已变化，并绑定播放条联动 */
    private fun notifyDetailScrollContainerChanged() {
        val binding = bindingOrNull ?: return
        if (binding.audioTransferSuccessView.visibility != View.VISIBLE) return
        // Posted so the host reads the list after the current layout pass. isAdded is checked
        // again because the fragment may have detached by then.
        binding.recyclerView.post {
            if (!isAdded) return@post
            onAudioDetailCallback.onDetailScrollContainerChanged()
            (activity as? AudioDetailV2Activity)?.let { a ->
                (binding.recyclerView as? PlayBarMorphRecyclerView)?.let {
                    a.bindPlayBarMorphForRecycler(it)
                }
            }
        }
    }

    /**
     * 实时转写未成功且存在 differenceTime 时显示「精准转写」卡片并截断列表；
     * 否则隐藏卡片并在曾截断时恢复列表。
     */
    private fun applyInsufficientTimeCardIfNeeded() {
        val card = bindingOrNull?.zxInsufficientCard
        val isRealTime = (detailEntity.hjType == "realTime")
        val differenceTime = detailEntity.differenceTime ?: 0

        // 实时转写已完成 → 隐藏卡片，恢复完整列表
        if (isRealTime && detailEntity.state == "success") {
            // A successful real-time run removes the card and its padding. If the list had been
            // cut, it also triggers a refetch through clearInsufficientListCap.
            card?.GONE()
            setPreciseTabBottomOverlayHeight(0)
            if (insufficientDifferenceTime != null) clearInsufficientListCap()
            return
        }

        // 实时转写未完成且存在时长差 → 显示卡片
        val showInsufficientCard = isRealTime && differenceTime != 0
        // Example: a real-time recording in state process with differenceTime 60000 shows the
        // card, adds 104 dp of bottom padding and cuts the list at 60000. Non-real-time recordings
        // fail this test and take the else branch.
        if (showInsufficientCard) {
            card?.configure(
                "转写时长不足，以上为部分内容",
                "点击精准转写解锁完整内容",
                "精准转写"
            )
            // The card's button starts transcription through the host, the same action as the
            // placeholder's transfer button.
            card?.setOnTapPreciseTranscribe {
                onAudioDetailCallback.onAudioTransferClick()
            }
            card?.VISIBLE()
            setPreciseTabBottomOverlayHeight(insufficientCardOverlayDp)
            applyInsufficientListCap(differenceTime)
        } else {
            card?.GONE()
            setPreciseTabBottomOverlayHeight(0)
            if (insufficientDifferenceTime != null) clearInsufficientListCap()
        }
    }

    /**
     * 转写时长不足时，按 [differenceTime] 截断列表只显示对应时间段内容。
     * 不隐藏卡片，不调用服务端接口。
     */
    fun applyInsufficientListCap(differenceTime: Int) {
        // The cap is stored even for 0 or below, so a later clearInsufficientListCap still
        // refetches. The list itself is cut only for positive values and only when it has
        // sentences.
        insufficientDifferenceTime = differenceTime
        if (differenceTime <= 0) return
        val full = transferAdapter.zxEntity?.resultDetail ?: return
        if (full.isEmpty()) return

        val filtered = full.filter { it.startTime <= differenceTime }
        // Filtering may drop sentences, so name flags are recomputed on the kept ones before they
        // replace the adapter's data.
        repairSpeakerNameContinuity(filtered)
        transferAdapter.zxEntity = AudioDetailZXEntity().apply {
            resultDetail = filtered.toMutableList()
        }
    }

    /**
     * 按列表顺序重新计算 showSpeakName：说话人与上一段不同时显示姓名。
     */
    private fun repairSpeakerNameContinuity(list: List<AudioDetailSentenceEntity>) {
        // Changes the sentence objects in place. Starting from -1 means the first sentence shows
        // its name unless its speakerId is -1. Example: speakers 1, 1, 2, 1 give true, false,
        // true, true.
        var previousSpeakerId = -1
        list.forEach { sentence ->
            sentence.showSpeakName = previousSpeakerId != sentence.speakerId
            previousSpeakerId = sentence.speakerId
        }
    }

    fun clearInsufficientListCap() {
        // A refetch happens only if a cap had been set. The cut sentences are no longer in the
        // adapter, so they must be rebuilt from fresh text.
        val shouldRemoteRefresh = insufficientDifferenceTime != null
        insufficientDifferenceTime = null
        if (shouldRemoteRefresh) {
            refetchTranscriptFromCompilation()
        }
    }

    /**
     * 更新 RecyclerView 锚点图标显示状态。
     * 仅当当前高亮段落不在可见区域时显示，并指示滚动方向。
     */
    fun updateAnchorIcon() {
        val hasData = transferAdapter.zxEntity?.resultDetail?.isNotEmpty() == true
        // The anchor is hidden when there is no data, no target, or the seek bar is being touched.
        if (!hasData || targetAdapterPosition < 0 || isTouchSeekbar) {
            bindingOrNull?.ivRvAnchor?.GONE()
            return
        }
        val lm = bindingOrNull?.recyclerView?.layoutManager as? LinearLayoutManager ?: return
        val firstVisible = lm.findFirstVisibleItemPosition()
        val lastVisible = lm.findLastVisibleItemPosition()
        // Example: visible rows 3 to 8 with target 12 show the down arrow, target 1 shows the up
        // arrow, and target 5 hides the anchor. Unlike scrollToAdapterPosition, the first and last
        // visible rows count as visible here.
        if (lastVisible < targetAdapterPosition) {
            bindingOrNull?.ivRvAnchor?.VISIBLE()
            bindingOrNull?.ivRvAnchor?.setImageResource(R.drawable.anchor_scroll_down)
        } else if (firstVisible > targetAdapterPosition) {
            bindingOrNull?.ivRvAnchor?.VISIBLE()
            bindingOrNull?.ivRvAnchor?.setImageResource(R.drawable.anchor_scroll_top)
        } else {
            bindingOrNull?.ivRvAnchor?.GONE()
        }
    }

    private fun showTipPop() {
        // The checks run after a 300 ms delay, so they see the page and tab as they are then, not
        // as they were at the call.
        lifecycleScope.launch {
            delay(300)
            if (!isPageFullShow() || !isTransferTabActive()) return@launch
            if (detailEntity.state == "success") {
                // A pending suppression is used up here once and the prompt is skipped; the next
                // qualifying call can prompt again.
                if (suppressSpeakerRenamePromptAfterNextZXListUpdate) {
                    suppressSpeakerRenamePromptAfterNextZXListUpdate = false
                    return@launch
                }
                if ((activity as? AudioDetailV2Activity)?.isSpeakerRenamePromptSuppressed() == true) {
                    return@launch
                }
                // The automatic prompt fires only for recordings whose id is not yet recorded.
                // performShowSpeakerRegTip records the id just before opening the dialog.
                if (!speakerTipIdManager.containsId(detailEntity.id)) {
                    performShowSpeakerRegTip()
                }
            }
        }
    }

    private fun isPageFullShow(): Boolean {
        // The page counts as fully shown only when it is resumed and its root's left edge is at
        // screen x 0; while the page slides horizontally, x is nonzero. If the binding is gone,
        // the array stays at 0 and this check passes.
        if (!isVisibleToUser) return false
        val location = IntArray(2)
        bindingOrNull?.root?.getLocationOnScreen(location)
        return location[0] == 0
    }

    /**
     * 所在 Activity 当前是否处于转写 Tab。
     */
    private fun isTransferTabActive(): Boolean {
        val a = activity as? AudioDetailV2Activity
        return a?.isTransferTabActive() == true
    }

    /**
     * Guards refreshCompilationTranscriptIfAvailable against overlapping queries and is cleared in
     * its callback.
     */
    private var isCompilationQryLoading = false

    fun renderMarker(entity: AudioDetailEntity) {
        transferAdapter.aiHjRecordMarkReqList = entity.aiHjRecordMarkReqList
    }

    fun renderUIByZxState(stateEntity: AudioDetailStateEntity) {
        // stateRemainingTime only matters for the process state.
        renderUIByZxState(stateEntity.state, stateEntity.stateRemainingTime)
    }

    private fun renderUIByZxState(state: String?, stateRemainingTime: Int = 0) {
        // Any state other than process ends upload mode, so later upload events stop changing the
        // UI. Null or unknown states clear this flag and leave the views as they are.
        if (state != "process") {
            isShowUploadFile = false
        }
        when (state) {
            "waitzx" -> showWaitZx()
            "no" -> showWaitZx()
            "process" -> showZxProcess(stateRemainingTime)
            "success" -> showSuccess()
            "fail" -> showZxFail()
        }
    }

    private fun showWaitZx() {
        LogUtils.i(TAG, "showWaitZx")
        // Real-time recordings, and any recording with sentences, show the list; the others show
        // the placeholder.
        if (detailEntity.hjType == "realTime" || hasTransferListContent()) {
            endPreciseTranscribeProcessing(true, false, true)
        } else {
            endPreciseTranscribeProcessing(true, true, false)
        }
        bindingOrNull?.audioTransferFailView?.GONE()
    }

    @SuppressLint("SetTextI18n")
    private fun showZxProcess(stateRemainingTime: Int) {
        LogUtils.i(TAG, "showZxProcess")
        // During an upload the animation is already running, so a non-real-time process update
        // only refreshes the time text. Example: 3 gives the three-minute text, while 0 or less
        // falls back to the default eight minutes.
        if (isShowUploadFile) {
            if (detailEntity.hjType == "realTime") {
                showRealTimeZxProcessingLayout()
            } else {
                val time = if (stateRemainingTime > 0) {
                    "正在精准转写中，预计需要${stateRemainingTime}分钟"
                } else {
                    "正在精准转写中，预计需要8分钟"
                }
                bindingOrNull?.audioTransferAnimateView?.getTvZxRemainTime()?.text = time
            }
        } else {
            if (detailEntity.hjType != "realTime") {
                // Without a prior upload the animation jumps to its last step. The text set by
                // showProcessingAfterStartZx is then overwritten with the server estimate.
                showProcessingAfterStartZx(true)
                val time = if (stateRemainingTime > 0) {
                    "正在精准转写中，预计需要${stateRemainingTime}分钟"
                } else {
                    "正在精准转写中，预计需要8分钟"
                }
                bindingOrNull?.audioTransferAnimateView?.getTvZxRemainTime()?.text = time
            } else {
                if (hasTransferListContent()) {
                    prepareRealTimePreciseTranscribeLayout()
                } else {
                    showPlaceholderAtLastStep()
                }
            }
        }
    }

    private fun showSuccess() {
        LogUtils.i(TAG, "showSuccess")
        // Success also re-evaluates the insufficient-time card; for real-time recordings this
        // hides the card and may refetch the full list.
        endPreciseTranscribeProcessing(true, false, true)
        bindingOrNull?.audioTransferFailView?.GONE()
        applyInsufficientTimeCardIfNeeded()
    }

    private fun showZxFail() {
        LogUtils.i(TAG, "showZxFail")
        bindingOrNull?.audioTransferFailView?.VISIBLE()
        bindingOrNull?.audioTransferSuccessView?.GONE()
        bindingOrNull?.audioTransferNoView?.GONE()
        bindingOrNull?.audioTransferAnimateView?.GONE()
    }

    private fun hasTransferListContent(): Boolean =
        transferAdapter.zxEntity?.resultDetail?.isNotEmpty() == true

    override fun loadData() {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast check runs at attach time, so a host without the callback fails at once rather
        // than at the first user action.
        onAudioDetailCallback = if (context is OnAudioDetailCallback) {
            context
        } else {
            throw RuntimeException("Activity必须实现OnAudioTransferClickListener")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the speaker names that performShowSpeakerRegTip collected.
        scrollTouchListener.onDestroy()
        speakerHistoryManager.clearNames()
    }

    /**
     * Inflated without a parent, so the container's layout params are not applied at inflation.
     */
    override fun inflateViewBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        FragmentAudioTransferBinding.inflate(inflater)

    private fun showExportDialog(
        exportType: AudioShareExportTypeEnum,
        onBack: (() -> Unit)? = null,
    ) {
        // A new dialog is built on each call and receives the adapter's current transcript, which
        // may be the capped list.
        exportDialog = AudioShareExportDialog(
            requireContext(),
            detailEntity.isTranslate == "1",
            exportType,
        ).apply {
            transferAdapter.zxEntity?.let { data ->
                setDetailEntity(data)
            }
            onExportClick = { typeEnum, selList ->
                export(typeEnum, selList)
            }
            // Back runs the caller's handler when one is given, as from the external sheet;
            // otherwise it reopens the share dialog.
            onBackClick = {
                if (onBack != null) {
                    onBack.invoke()
                } else {
                    shareZxDialog?.show()
                }
            }
            show()
        }
    }

    /** 供 Activity 底部分享 sheet 选「导出」时直接唤起导出选择。 */
    fun shareTranscriptFromExternalSheet(
        format: AudioShareExportTypeEnum = AudioShareExportTypeEnum.word,
        onBack: (() -> Unit)? = null,
    ) {
        // Ignored when detached, since the dialog needs a context.
        if (!isAdded) return
        showExportDialog(format, onBack)
    }

    /** 供 Activity 底部分享 sheet 选「分享」时打开分享链接弹层。 */
    fun shareLinkFromExternalSheet() {
        if (!isAdded) return
        showShareLinkDialog()
    }

    //region 搜索
    private fun performSearchIndexChanged(currentIndex: Int) {
        // sentenceListIndex is a data index, so 1 is added to get the adapter position. The scroll
        // is forced so it reaches the row even while the user touches the list.
        val entity: AudioDetailSearchResultEntity = transferAdapter.searchResultList[currentIndex]
        transferAdapter.currentSearchResult = entity
        scrollToAdapterPosition(entity.sentenceListIndex + 1, true)
    }

    fun doSearch(searchQuery: String) {
        // An empty query leaves earlier results untouched. With no transcript, search is marked
        // active and the method returns without changing results.
        if (searchQuery.isEmpty()) return
        isSearchIng = true
        val zxEntity = transferAdapter.zxEntity ?: return
        val searchResultEntities = audioDetailViewModel.searchKeyword(searchQuery, zxEntity)
        transferAdapter.searchResultList = searchResultEntities
        if (searchResultEntities.isEmpty()) {
            // INVISIBLE keeps the navigator's space in the layout, unlike GONE.
            bindingOrNull?.searchNavView?.INVISIBLE()
            Toasty.show("未搜索到结果")
        } else {
            bindingOrNull?.searchNavView?.VISIBLE()
            Toasty.show("已检索到${searchResultEntities.size}条内容")
        }
        bindingOrNull?.searchNavView?.setSearchResult(searchResultEntities)
    }

    fun cancelSearch() {
        isSearchIng = false
        bindingOrNull?.searchNavView?.INVISIBLE()
        transferAdapter.searchResultList = ArrayList()
    }
    //endregion

    //region 分享
    fun clickShare() {
        // Sharing requires a finished transcription. The dialog and its handlers are built once
        // and reused on every later open.
        if (detailEntity.state != "success") {
            Toasty.show("精准转写完成后可用")
            return
        }
        if (shareZxDialog == null) {
            shareZxDialog = AudioShareDialog(requireContext()).apply {
                onShareItemClick = {
                    when (it) {
                        AudioShareTypeEnum.txt -> {
                            shareZxDialog?.dismiss()
                            showExportDialog(AudioShareExportTypeEnum.txt)
                            shareClickAnalytic("txt")
                        }

                        AudioShareTypeEnum.word -> {
                            shareZxDialog?.dismiss()
                            showExportDialog(AudioShareExportTypeEnum.word)
                            shareClickAnalytic("word")
                        }

                        AudioShareTypeEnum.link -> {
                            shareZxDialog?.dismiss()
                            showShareLinkDialog()
                        }

                        AudioShareTypeEnum.audio -> {
                            shareZxDialog?.dismiss()
                            // Audio shares download the recording into cache behind a progress
                            // dialog. ClickShareDownloadCallback is handed both the dialog and
                            // this fragment.
                            val downloadDialog = DownloadDialog(requireContext())
                            downloadDialog.show()
                            DownloadUtils.downloadFileToCache(
                                requireContext(),
                                detailEntity.recordingUrl.orEmpty(),
                                detailEntity.recordingName,
                                ClickShareDownloadCallback(downloadDialog, this@AudioTransferFragment)
                            )
                            shareClickAnalytic("音频")
                        }

                        else -> {}
                    }
                }
            }
        }
        shareZxDialog?.show()
    }

    internal fun shareClickAnalytic(shareWay: String) {
        TalkingDataAnalytics.onEvent(requireContext(), "transcription_share_click", mapOf("share_way" to shareWay))
    }

    private fun export(type: AudioShareExportTypeEnum, aiHjExportSelEnum: ArrayList<String>) {
        // The progress dialog stays up while the server builds the file. On server failure it is
        // closed here; on success it is passed to ExportDownloadCallback for the download.
        val downloadDialog = DownloadDialog(requireContext())
        downloadDialog.show()
        audioDetailViewModel.export(detailEntity.id, type, aiHjExportSelEnum) { success, fileUrl ->
            if (success) {
                DownloadUtils.downloadFileToCache(
                    requireContext(),
                    fileUrl,
                    detailEntity.recordingName,
                    ExportDownloadCallback(downloadDialog, this@AudioTransferFragment)
                )
            } else {
                downloadDialog.dismiss()
            }
        }
    }

    private fun showShareLinkDialog() {
        val containAudio = !detailEntity.recordingUrl.isNullOrEmpty()
        val dialog = AudioShareLinkDialog(requireContext(), containAudio)
        // expiredType is a local captured by every handler below, so a generated link uses the
        // latest choice made in this dialog.
        var expiredType = AudioShareLinkExpiredType.ninetyDays // 默认90天有效期
        dialog.setOnExpiredTypeChanged { type ->
            expiredType = type
        }
        dialog.setOnBackClick {
            shareZxDialog?.show()
        }
        dialog.setOnMyShareClick {
            MyShareActivity.open(requireContext())
        }
        // Each share target first generates a link with the same options and closes the dialog
        // only on success. On failure generateShareLink shows a toast and the dialog stays open.
        dialog.setOnWxClick { withTag ->
            generateShareLink(expiredType, containAudio, withTag) { outUrl ->
                dialog.dismiss()
                shareToWx(outUrl, false)
            }
        }
        dialog.setOnPYQClick { withTag ->
            generateShareLink(expiredType, containAudio, withTag) { outUrl ->
                dialog.dismiss()
                shareToWx(outUrl, true)
            }
        }
        dialog.setOnCopyLinkClick { withTag ->
            generateShareLink(expiredType, containAudio, withTag) { outUrl ->
                dialog.dismiss()
                val clipboardManager =
                    requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("text", outUrl)
                clipboardManager.setPrimaryClip(clipData)
                Toasty.show("已复制到剪切板")
            }
        }
        dialog.setOnMoreClick { withTag ->
            generateShareLink(expiredType, containAudio, withTag) { outUrl ->
                dialog.dismiss()
                ShareUtils.shareWebUrl(requireContext(), outUrl)
            }
        }
        dialog.show()
    }

    internal fun shareToWx(shortUrl: String, toTimeLine: Boolean) {
        val title = detailEntity.recordingName
        var summary = detailEntity.resume
        // An empty summary falls back to a fixed prompt text, so the card always carries some
        // summary.
        if (summary.isNullOrEmpty()) {
            summary = "点击卡片即可查看完整内容。"
        }
        ShareUtils.shareToWeChatWebpage(
            requireContext(),
            shortUrl,
            title,
            summary,
            toTimeLine
        )
    }

    private fun generateShareLink(
        expiredType: AudioShareLinkExpiredType,
        containAudio: Boolean,
        withTag: Boolean,
        callback: (shareUrl: String) -> Unit
    ) {
        // Loading is dismissed in the callback whatever the outcome. Only success invokes
        // callback, with the short link turned into a full URL by ShareUtils.
        showLoading("链接生成中")
        audioDetailViewModel.generateShareLink(
            detailEntity.id,
            detailEntity.recordingNo.orEmpty(),
            AudioShareLinkTypeEnum.summary,
            expiredType,
            containAudio,
            withTag
        ) { success, shortLink ->
            dismissLoading()
            if (success) {
                callback.invoke(ShareUtils.buildShareLinkUrl(shortLink))
            } else {
                Toasty.show("链接生成失败~")
            }
        }
    }
    //endregion

    //region 录音转写
    fun startProcessingAnimationHandOpen(reShow: Boolean) {
        bindingOrNull?.audioTransferAnimateView?.apply {
            VISIBLE()
            start()
        }
    }

    fun startProcessingAnimationForUpload() {
        bindingOrNull?.audioTransferAnimateView?.apply {
            VISIBLE()
            showUploadFile()
        }
    }
    //endregion

    //region 翻译
    internal fun qryTranslate(taskId: String) {
        // Polls the translation task: on failure it waits 2 s and asks again until the task
        // succeeds. The retries run in lifecycleScope, so they stop when the fragment's lifecycle
        // ends. On success the detail is reloaded and passed to updateDetailEntity.
        audioDetailViewModel.transQry(taskId) { success ->
            if (success) {
                Toasty.show("翻译已完成")
                onAudioDetailCallback.onAudioTranslateFinish()
                audioDetailViewModel.getAudioDetail(detailEntity.id) { success, detail ->
                    detail.takeIf { success }?.let { updateDetailEntity(it) }
                }
            } else {
                lifecycleScope.launch {
                    delay(2000)
                    qryTranslate(taskId)
                }
            }
        }
    }

    internal fun startTranslate(targetModel: AudioRecordTranslateTargetModel) {
        val source = detailEntity.translateFrom.orEmpty()
        // A missing source language becomes an empty string. Polling starts only after the server
        // returns a task id successfully.
        audioDetailViewModel.transAsync(detailEntity.id, source, targetModel.language) { success, taskId ->
            if (success) {
                onAudioDetailCallback.onAudioTranslateStart()
                qryTranslate(taskId)
            }
        }
    }

    internal fun closeTranslate() {
        // On success the detail is reloaded and passed to updateDetailEntity, so the UI reflects
        // the closed translation.
        audioDetailViewModel.closeTranslate(detailEntity.id) { success ->
            if (success) {
                Toasty.show("已关闭翻译")
                audioDetailViewModel.getAudioDetail(detailEntity.id) { success, detail ->
                    detail.takeIf { success }?.let { updateDetailEntity(it) }
                }
            }
        }
    }

    /**
     * 点击翻译：转写成功后弹出翻译设置弹窗
     */
    fun clickTranslate() {
        if (!isAdded) return

        // Translation, like sharing, requires a finished transcription.
        if (detailEntity.state == "success") {
            val dialog = AudioRecordTranslateDialog(requireActivity())
            dialog.onStartTranslateClick = { target ->
                dialog.dismiss()
                startTranslate(target)
            }
            dialog.onCloseTranslateClick = {
                dialog.dismiss()
                closeTranslate()
            }
            dialog.show()
        } else {
            Toasty.show("精准转写完成后可用")
        }
    }
    //endregion

    // region 图片查看
    private fun previewImageList(currentItem: AudioRecordExtendImgModel) {
        // Works on copies of the entity's image list. indexOf matches currentItem by equality and
        // gives -1 if no equal copy exists. A null list means no preview is shown.
        val list = detailEntity.aiHjRecordImgReqList?.map { it.copy() } ?: return
        val imagePosition = list.indexOf(currentItem)
        // On delete, if the recording is still in AudioRecordCacheManager, its cached image list
        // is rewritten without the item. Otherwise the extend record is deleted on the server. The
        // host is notified in both cases, for the server path only on success.
        ImagePreviewPopupWindow(
            requireActivity(),
            list,
            imagePosition,
            { item, _ ->
                if (AudioRecordCacheManager.get(detailEntity.id) != null) {
                    val current = AudioRecordCacheManager.get(detailEntity.id)
                    val currentImageList = current?.aiHjRecordImgReqList?.toMutableList()

                    currentImageList?.remove(item)

                    AudioRecordCacheManager.updateImageList(
                        detailEntity.id,
                        currentImageList?.toList()
                    )
                    onAudioDetailCallback.onAudioImageDelete()
                } else {
                    audioDetailViewModel.deleteExtend(item.extendId) { success ->
                        if (success) {
                            onAudioDetailCallback.onAudioImageDelete()
                        }
                    }
                }
            },
            { imgUrl ->
                onAudioDetailCallback.onAudioImageDownload(imgUrl)
            }
        ).showAtLocation(bindingOrNull?.root, 0, 0, 0)
    }

    private fun scrollToImage(item: AudioRecordExtendImgModel) {
        // A missing transcript is treated as an empty list and the method returns. The first
        // sentence whose images contain the item wins, and the scroller snaps that row to the
        // bottom edge of the list.
        val dataList = transferAdapter.zxEntity?.resultDetail ?: ArrayList()
        val position = dataList.indexOfFirst { it.imgList.contains(item) }
        if (position == -1) return
        val adapterPosition = position + 1
        val lm = bindingOrNull?.recyclerView?.layoutManager as? LinearLayoutManager ?: return
        offsetSmoothScroller.setTargetPosition(adapterPosition)
        offsetSmoothScroller.mVerticalSnapPreference = LinearSmoothScroller.SNAP_TO_END
        lm.startSmoothScroll(offsetSmoothScroller)
    }
    //endregion

    private fun performShowSpeakerRegTip(targetId: Int = -1) {
        // Runs only for finished transcriptions where the adapter holds both the detail and the
        // transcript.
        if (detailEntity.state != "success") return

        val adapter = transferAdapter
        adapter.detailEntity ?: return
        adapter.zxEntity ?: return

        // A targetId of -1 means the automatic prompt. A speaker-name tap passes that speaker's
        // id, and that speaker is moved to the top of the list.
        val list = audioDetailViewModel.convertToSpeakerRegData(
            detailEntity.id,
            adapter.zxEntity!!
        )
        if (list.isEmpty()) return

        // This is true only when every speaker has a userName.
        val hasAliasedSpeaker = list.all {
            it.userName.isNotBlank()
        }

        // Named speakers are added to the history before the visibility check, so names are
        // collected even when no dialog opens.
        list.filter { !it.userName.isBlank() }.forEach {
            speakerHistoryManager.addName(it.userName)
        }
        if (targetId != -1) {
            list.indexOfFirst { it.speakerId == targetId }.takeIf { it != -1 }?.let { index ->
                val targetItem = list.removeAt(index)
                list.add(0, targetItem)
            }
        }

        // The id is recorded only after the visibility check, so a prompt that could not be shown
        // is retried on later showTipPop calls.
        if (!isPageFullShow()) return

        speakerTipIdManager.addId(detailEntity.id)

        AudioSpeakerRegDialog(
            requireActivity(),
            adapter.detailEntity?.recordingUrl ?: ""
        )
            .setTitleSpan(hasAliasedSpeaker)
            .setListData(list)
            .setConfirmButton { dialog, regList ->
                if (regList.isEmpty()) {
                    dialog.dismiss()
                } else {
                    dialog.dismiss()
                    showLoading()
                    audioDetailViewModel.addSpeaker(regList) { success ->
                        dismissLoading()
                        if (success) {
                            dialog.dismiss()
                        }
                    }
                }
            }
            .show()
    }
}
