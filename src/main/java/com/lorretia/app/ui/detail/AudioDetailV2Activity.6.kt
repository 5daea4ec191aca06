package com.lorretia.app.ui.detail

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityAudioDetailV2Binding
import com.lorretia.app.ext.INVISIBLE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.millisecondFormatTimeCN
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.http.entity.AudioSummaryEntity
import com.lorretia.app.ui.detail.note.AudioNoteFragment
import com.lorretia.app.ui.detail.summary.AudioSummaryFragment
import com.lorretia.app.ui.detail.summary.FastSummaryFragment
import com.lorretia.app.ui.detail.transfer.AudioTransferFragment
import com.lorretia.app.ui.detail.utils.RatingPromptManager
import com.lorretia.app.utils.ImageLoader
import com.lorretia.app.utils.ImageSaveUtil
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.Toasty

// This excerpt holds the part of AudioDetailV2Activity that refreshes the detail from the server,
// updates the tab, toolbar and info views, renders markers, requests storage permission, schedules
// the review prompt, polls speaker matching and animates the record play bar search mode.
// Members declared elsewhere in the class that this excerpt uses:
//   private fun adjustInitialTabByServerState(entity: AudioDetailEntity, prevState: String?)
//   private fun applyPlaybackDurationForEntity(entity: AudioDetailEntity)
//   val audioDetailViewModel: AudioDetailViewModel
//   private fun localSubFromGlobal(global: Int): Int
//   private fun maybeAutoStartZxByIsZz(entity: AudioDetailEntity)
//   private fun maybeRetryRecordingEntryAutoSummary(entity: AudioDetailEntity)
//   private fun maybeStartAutoZxThenSummaryForRecordingEntry(entity: AudioDetailEntity)
//   private fun mergeLocalRecordingFallbackFields(entity: AudioDetailEntity, local: AudioDetailEntity?)
//   private fun preloadAudioForEntity(entity: AudioDetailEntity)
//   private fun shouldShowMeetingNoteTab(): Boolean
//   private fun shouldSuppressSummaryInputBarForInsufficientTime(): Boolean
//   private fun syncListItemState(entity: AudioDetailEntity)
//   private fun transferRecordSubIndex(): Int
//   private fun transferRecordSubIndexFor(entity: AudioDetailEntity): Int
//   private fun uploadLocalAudioIfRecordingUrlMissing(entity: AudioDetailEntity, source: String)
class AudioDetailV2Activity : TCBaseActivity<ActivityAudioDetailV2Binding>(), OnAudioDetailCallback {

    private val reviewPromptHandler = Handler(Looper.getMainLooper())
    private val templateSummaryFragmentsBySIndex = mutableMapOf<Int, AudioSummaryFragment>()

    internal var recordingId = 0
    private var recordingEntryAutoSummaryTriggered: Boolean = false
    private var currentOuter = 2
    private var forceSummaryTab: Boolean = false

    @JvmField
    internal var detailEntity: AudioDetailEntity? = null
    private var summaryEntity: AudioSummaryEntity? = null
    internal var transferFragment: AudioTransferFragment? = null
    internal var summaryFragment: AudioSummaryFragment? = null
    private var fastSummaryFragment: FastSummaryFragment? = null
    private var audioNoteFragment: AudioNoteFragment? = null
    private var downloadImageUrl: String? = null
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions()
        ) {}
    private var reviewPromptRunnable: Runnable? = null
    private var speakerMatchTickRunnable: Runnable? = null
    internal var speakerMatchPollGeneration = 0
    private val speakerMatchPollIntervalMs = 5000L
    private val speakerMatchHandler = Handler(Looper.getMainLooper())
    private var recordPlayBarSearchAnimator: ValueAnimator? = null

    /**
     * Without a positive id nothing is requested, and onDone is never invoked. On failure the
     * current entity and views stay as they were and onDone is also skipped, so callers must not
     * rely on it always running.
     */
    private fun refreshFromServerInPlace(onDone: (() -> Unit)? = null) {
        if (recordingId <= 0) {
            return
        }
        // The cached entity, its state and its tempContent are captured before the request, so the
        // merge and the tab decision compare against what was shown before the response replaced
        // it.
        val cachedEntity = detailEntity
        val prevState = cachedEntity?.state
        val cachedTempContent = cachedEntity?.tempContent
        LogUtils.i(
            TAG,
            "refreshFromServerInPlace start id=$recordingId prevState=$prevState cachedTempLen=${cachedTempContent?.length ?: 0}"
        )
        audioDetailViewModel.getAudioDetail(recordingId) { success, entity ->
            if (!success) {
                LogUtils.w(TAG, "refreshFromServerInPlace fail id=$recordingId prevState=$prevState")
                return@getAudioDetail
            }
            LogUtils.i(
                TAG,
                "refreshFromServerInPlace success id=$recordingId state=${entity.state} hjType=${entity.hjType} hasUrl=${!entity.recordingUrl.isNullOrEmpty()} respLen=${entity.respText?.length ?: 0} tempLen=${entity.tempContent?.length ?: 0}"
            )
            // 若服务端返回的 tempContent 为空，则沿用本地缓存。
            if (entity.tempContent.isNullOrEmpty() && !cachedTempContent.isNullOrEmpty()) {
                entity.tempContent = cachedTempContent
            }
            mergeLocalRecordingFallbackFields(entity, cachedEntity)
            // This must come before renderAudioInfo, which reads detailEntity rather than the
            // entity argument.
            setDetailEntity(entity)
            preloadAudioForEntity(entity)
            uploadLocalAudioIfRecordingUrlMissing(entity, "refreshFromServerInPlace")
            applyPlaybackDurationForEntity(entity)
            renderMarker(entity)
            renderAudioInfo()
            transferFragment?.updateDetailEntity(entity)
            summaryFragment?.updateDetailEntity(entity)
            fastSummaryFragment?.updateDetailEntity(entity)
            audioNoteFragment?.updateDetailEntity(entity)
            templateSummaryFragmentsBySIndex.values.forEach { fragment ->
                fragment.updateDetailEntity(entity)
            }
            syncListItemState(entity)
            maybeStartAutoZxThenSummaryForRecordingEntry(entity)
            // Once the recording-entry auto summary has been triggered, the isZz-based auto start
            // is skipped so both paths do not start work for the same recording.
            if (!recordingEntryAutoSummaryTriggered) {
                maybeAutoStartZxByIsZz(entity)
            }
            maybeRetryRecordingEntryAutoSummary(entity)
            // prevState is the state from before this refresh, so the tab can be moved when the
            // server state changes, for example into success.
            adjustInitialTabByServerState(entity, prevState)
            refreshSummaryInputBarForCurrentTab()
            onDone?.invoke()
        }
    }

    internal fun refreshSummaryInputBarForCurrentTab() {
        val position = viewBinding.viewPager2.currentItem
        // The pager position is global, so it is mapped to the local sub index first.
        refreshSummaryInputBarVisibility(localSubFromGlobal(position))
    }

    private fun refreshSummaryInputBarVisibility(position: Int) {
        val show = !shouldSuppressSummaryInputBarForInsufficientTime()
        viewBinding.summaryInputBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun refreshToolBarViews(position: Int) {
        // Outer values other than 0 and 1 leave the share button as it is. Under outer 0 the note
        // branch wins when the note tab is shown and position is 0.
        when (currentOuter) {
            0 -> {
                if (shouldShowMeetingNoteTab() && position == 0) {
                    refreshToolBarViewsNoteButtons(this)
                } else if (position == transferRecordSubIndex()) {
                    refreshToolBarViewsTransferButtons(this)
                }
            }

            1 -> {
                refreshToolBarViewsSummaryButtons(this)
            }
        }
    }

    private fun refreshToolBarViewsNoteButtons(activity: AudioDetailV2Activity) {
        // 笔记分享按钮常显。
        activity.viewBinding.navBar.shareButton.VISIBLE()
        activity.viewBinding.navBar.shareButton.alpha = 1f
    }

    private fun refreshToolBarViewsSummaryButtons(activity: AudioDetailV2Activity) {
        // 摘要分享按钮常显，未成功时保持可见并降低透明度。
        activity.viewBinding.navBar.shareButton.VISIBLE()
        // The alpha is full only for summaryState "success". A null summary entity gives 0.5.
        activity.viewBinding.navBar.shareButton.alpha = if (activity.summaryEntity?.summaryState == "success") 1f else 0.5f
    }

    private fun refreshToolBarViewsTransferButtons(activity: AudioDetailV2Activity) {
        // 转写分享按钮常显，未成功时保持可见并降低透明度。
        activity.viewBinding.navBar.shareButton.VISIBLE()
        activity.viewBinding.navBar.shareButton.alpha = if (activity.detailEntity?.state == "success") 1f else 0.5f
    }

    private fun renderAudioInfo() {
        val audioName = detailEntity?.recordingName ?: ""
        viewBinding.tvAudioName.text = audioName
        viewBinding.navBar.titleLabel.text = audioName
        val originalCreatedOn = detailEntity?.originalCreatedOn
        // A non-empty originalCreatedOn is preferred. Otherwise the string form is used, and an
        // empty text if both are absent.
        viewBinding.itcDate.text = if (originalCreatedOn.isNullOrEmpty()) {
            detailEntity?.originalCreatedOnStr ?: ""
        } else {
            detailEntity?.originalCreatedOn ?: ""
        }
        viewBinding.itcDuration.text =
            (detailEntity?.originalAudioDuration ?: 0L).millisecondFormatTimeCN()
    }

    internal fun renderMarker(entity: AudioDetailEntity) {
        // A null marker list gives no markers, and the count view becomes INVISIBLE so it keeps
        // its layout space.
        val markers = entity.aiHjRecordMarkReqList?.map { marker -> marker.time }
            ?: emptyList()
        viewBinding.bottomBar.seekBar.setMarkersByTime(markers)
        val markerList = entity.aiHjRecordMarkReqList
        if (markerList.isNullOrEmpty()) {
            viewBinding.bottomBar.tvMarkerCount.INVISIBLE()
        } else {
            viewBinding.bottomBar.tvMarkerCount.VISIBLE()
            viewBinding.bottomBar.tvMarkerCount.text = markerList.size.toString()
        }
        transferFragment?.renderMarker(entity)
    }

    private fun requestPermissions() {
        // The result callback of the launcher is empty, so denial is not handled here. API 34 and
        // above also asks for the partial-selection media permission.
        if (Build.VERSION.SDK_INT >= 34) { // Android 14+
            permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                )
            )
        } else if (Build.VERSION.SDK_INT == 33) { // Android 13
            permissionLauncher.launch(arrayOf(Manifest.permission.READ_MEDIA_IMAGES))
        } else { // Android 12 以下
            permissionLauncher.launch(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }
    }

    private fun resolveInitialDetailTab(
        detail: AudioDetailEntity,
        routeSummaryTabForSuccess: Boolean
    ): Pair<Int, Int> {
        // The pair is (outer tab, sub tab). Either force flag routes to the summary tab regardless
        // of the server state.
        return if (routeSummaryTabForSuccess || forceSummaryTab) {
            // 直达摘要第一个 tab
            Pair(1, 0)
        } else if (detail.state == "success") {
            // 服务端已 success：落在摘要第一个 tab
            Pair(1, 0)
        } else {
            // 尚未 success：主 Tab 落在语音转写
            Pair(0, transferRecordSubIndexFor(detail))
        }
    }

    private fun saveImage() {
        // The failure callback is empty, so a failed download shows no message.
        ImageLoader.downloadImage(
            this,
            downloadImageUrl,
            { bitmap: Bitmap ->
                ImageSaveUtil.saveImageToGallery(
                    this,
                    bitmap
                )
                Toasty.show("保存成功")
            },
            {}
        )
    }

    /**
     * 生成摘要结果就绪后：若 RatingPromptManager 登记触发成功，延迟 5 秒弹出评分弹窗。
     */
    private fun scheduleAppReviewPromptAfterSummaryGeneration() {
        // When registration reports no trigger, nothing is scheduled. A pending prompt is replaced
        // rather than duplicated, so at most one is queued.
        if (!RatingPromptManager.registerAppReviewSummaryGenerationTrigger()) {
            return
        }
        reviewPromptRunnable?.let { reviewPromptHandler.removeCallbacks(it) }
        reviewPromptRunnable = Runnable { showAppReviewPrompt(this) }
        reviewPromptHandler.postDelayed(reviewPromptRunnable!!, 5000)
    }

    private fun showAppReviewPrompt(activity: AudioDetailV2Activity) {
        // The reference is cleared first because the runnable has already run. The prompt is then
        // dropped, not retried, if the activity is finishing, not resumed or not allowed to show
        // it.
        activity.reviewPromptRunnable = null
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }
        if (!RatingPromptManager.canShowRatingPrompt()) {
            return
        }
        CustomDialog(activity)
            .setDialogTitle("给我们评分")
            .setDialogMessage("转写文本还需要一些时间，喜欢我们就给我们一个好评吧，我们会做得更好！")
            .setCancelButton("我要吐槽") {}
            .setConfirmButton("喜欢，给好评") {}
            .show()
        // This is marked only after the dialog was actually shown.
        RatingPromptManager.markRatingPromptShown()
    }

    private fun setDetailEntity(value: AudioDetailEntity?) {
        // The nav bar is kept in sync with detailEntity, so assignments should go through here.
        detailEntity = value
        viewBinding.navBar.setDetailEntity(value)
    }

    internal fun scheduleSpeakerMatchTick(generation: Int) {
        // Only one tick is pending at a time. The status callback is ignored here, and this method
        // does not schedule a further tick.
        speakerMatchTickRunnable?.let { speakerMatchHandler.removeCallbacks(it) }
        speakerMatchTickRunnable = Runnable {
            // 已被新一轮轮询取代时忽略本次
            if (generation != speakerMatchPollGeneration) {
                return@Runnable
            }
            val id = recordingId
            if (id <= 0) {
                return@Runnable
            }
            audioDetailViewModel.getSpeakerMatchStatus(id) { _, _ -> }
        }
        speakerMatchHandler.postDelayed(speakerMatchTickRunnable!!, speakerMatchPollIntervalMs)
    }

    private fun setRecordPlayBarSearchMode(searchActive: Boolean) {
        val bar = viewBinding.recordPlayBar
        val targetAlpha = if (searchActive) 0f else 1f
        // On Android, cancel() also fires onAnimationEnd of the old animator, so a cancelled hide
        // can set GONE. Setting VISIBLE below, after this cancel, keeps a show request from ending
        // up hidden.
        recordPlayBarSearchAnimator?.cancel()
        // Starting from the current alpha lets a reversal mid-fade continue smoothly, for example
        // from 0.4 back to 1 in 250 ms.
        recordPlayBarSearchAnimator = ValueAnimator.ofFloat(bar.alpha, targetAlpha).apply {
            duration = 250L
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animation -> bar.alpha = animation.animatedValue as Float }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (searchActive) {
                        // GONE is applied only after the fade-out, so the bar stays visible while
                        // it fades.
                        bar.visibility = View.GONE
                    }
                }
            })
            start()
        }
        if (!searchActive) {
            bar.visibility = View.VISIBLE
        }
        // Clicks are blocked at once, not after the fade.
        bar.isClickable = !searchActive
    }
}
