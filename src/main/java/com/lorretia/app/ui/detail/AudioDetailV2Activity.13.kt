package com.lorretia.app.ui.detail

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.lorretia.app.EVENT_OPEN_AUDIO_DETAIL
import com.lorretia.app.MessageEvent
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityAudioDetailV2Binding
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.http.entity.AudioUserSummaryTagEntity
import com.lorretia.app.ui.detail.player.IAudioPlayer
import com.lorretia.app.ui.detail.player.PlaybackService
import com.lorretia.app.ui.detail.player.PlaybackSession
import com.lorretia.app.ui.detail.summary.AudioSummaryFragment
import com.lorretia.app.ui.detail.summary.AudioSummaryViewModel
import com.lorretia.app.ui.detail.summary.FastSummaryFragment
import com.lorretia.app.ui.detail.translate.AudioDetailTranslatingPop
import com.lorretia.app.ui.detail.view.PlaybackControlPanel
import com.lorretia.app.utils.PageRouter
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AudioDetailV2Activity : TCBaseActivity<ActivityAudioDetailV2Binding>(), OnAudioDetailCallback {

    companion object {
        fun open(context: Context, recordingId: Int, isNeedAutoZx: Boolean = false, forceSummaryTab: Boolean = false) {
            // Any detail page already open receives this event and finishes itself, so only one
            // detail page stays open. It is posted before the new page starts, so the new page
            // never receives it.
            EventBus.getDefault().post(MessageEvent(EVENT_OPEN_AUDIO_DETAIL))
            val intent = Intent(context, AudioDetailV2Activity::class.java)
            intent.putExtra("recordingId", recordingId)
            intent.putExtra("isNeedAutoZx", isNeedAutoZx)
            intent.putExtra("forceSummaryTab", forceSummaryTab)
            PageRouter.startActivity(context, intent)
        }

        fun open(context: Context, detailEntity: AudioDetailEntity, isNeedAutoZx: Boolean = false, refreshFromServer: Boolean = false) {
            EventBus.getDefault().post(MessageEvent(EVENT_OPEN_AUDIO_DETAIL))
            val intent = Intent(context, AudioDetailV2Activity::class.java)
            intent.putExtra("detailEntity", detailEntity)
            intent.putExtra("isNeedAutoZx", isNeedAutoZx)
            intent.putExtra("refreshFromServer", refreshFromServer)
            PageRouter.startActivity(context, intent)
        }
    }

    private var recordingId = 0
    private var detailEntity: AudioDetailEntity? = null
    private lateinit var audioPlayer: IAudioPlayer
    private var playbackSession: PlaybackSession? = null

    private var fastSummaryFragment: FastSummaryFragment? = null
    private var summaryFragment: AudioSummaryFragment? = null
    
    // 总结页外层 Fragment 的引用
    private var summaryOuterFragments: List<Fragment> = emptyList()
    
    // 额外的总结标签（用于第 1 个及之后的 Tab）
    private var extraSummaryTags: List<AudioUserSummaryTagEntity> = emptyList()

    // 翻译进度弹窗
    private var translatingPop: AudioDetailTranslatingPop? = null
    private var isNeedAutoZx = false
    private var pendingAutoSummaryAfterZx = false
    /** 强制选中「总结」Tab */
    private var forceSummaryTab = false
    private val reviewPromptHandler = Handler(Looper.getMainLooper())
    private var reviewPromptRunnable: Runnable? = null
    private var playbackPanel: PlaybackControlPanel? = null
    private var sleepTimerJob: Job? = null
    private val onPageChangeCallback: ViewPager2.OnPageChangeCallback

    override fun onAudioTranslateStart() {
        // One popup is created lazily and reused for later translations.
        if (translatingPop == null) {
            translatingPop = AudioDetailTranslatingPop(this)
        }
        translatingPop?.show(viewBinding.navBar.moreButton)
    }

    override fun onAudioTranslateFinish() {
        translatingPop?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending review prompt so it cannot run after the page is gone.
        reviewPromptRunnable?.let { reviewPromptHandler.removeCallbacks(it) }
        reviewPromptRunnable = null
        sleepTimerJob?.cancel()
        sleepTimerJob = null
        playbackPanel?.dismiss()
        playbackPanel = null
        playbackSession?.release()
        playbackSession = null
        PlaybackService.stop(this)
        // Stops this destroyed page from receiving further open events.
        EventBus.getDefault().unregister(this)
        audioPlayer.stop()
        audioPlayer.release()
        // 解除 ViewPager2 回调注册
        viewBinding.viewPager2.unregisterOnPageChangeCallback(onPageChangeCallback)
        viewBinding.viewPager2.isUserInputEnabled = false
        stopSpeakerMatchStatusPolling()
    }

    override fun onPause() {
        super.onPause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Reacts only to the open event. A new detail page replaces this one.
        if (event.event == EVENT_OPEN_AUDIO_DETAIL) {
            finish()
        }
    }

    override fun onRequestStartAISummaryFromFastTab() {
        // Fast-summary polling starts only when the detail state is "success". The tab switch and
        // summary start run either way.
        if (detailEntity?.state == "success") {
            fastSummaryFragment?.beginPolling()
        }
        switchToSummaryTabIfNeeded {
            summaryFragment?.startSummaryWithCurrentTemplate()
        }
    }

    override fun onRequestChooseAISummaryTemplateFromFastTab() {
        switchToSummaryTabIfNeeded {
            summaryFragment?.showChangeTemplateDialog()
        }
    }

    override fun onRequestSwitchSummaryTemplate(
        fragment: AudioSummaryFragment,
        templateId: Int,
        templateTitle: String?,
        onReported: (Boolean) -> Unit
    ) {
        // Without a recording id or a known fragment nothing is saved, and the caller is told
        // false.
        if (recordingId <= 0) {
            onReported(false)
            return
        }
        val index = summaryOuterFragments.indexOf(fragment)
        if (index < 0) {
            onReported(false)
            return
        }
        // 外层页下标换算为总结标签序号
        val sIndex = if (index == 0) 0 else index - 1
        // Only extra tags (index 1 and up) are kept locally and relabelled. Tag 0 is only saved
        // through the view model.
        if (sIndex >= 1) {
            // A null or blank title keeps the tag's current title, while the template id still
            // changes.
            val newTitle = if (templateTitle.isNullOrBlank()) null else templateTitle
            extraSummaryTags = extraSummaryTags.map { tag ->
                if (tag.sIndex == sIndex) tag.copy(templateId = templateId, title = newTitle ?: tag.title) else tag
            }
            applySummaryTabLabels()
        }
        ViewModelProvider(this)[AudioSummaryViewModel::class.java]
            .saveUserSummaryTag(recordingId, sIndex, templateId) { success -> onReported(success) }
    }

    override fun onDetailScrollContainerChanged() {
        // Posted so the task runs on a later pass of the main loop, after the pager's pending
        // work.
        viewBinding.viewPager2.post(AudioDetailTaskRunnable(this, 1))
    }

    /**
     * 快速总结生成后重新拉取详情，同步标题并更新 [detailEntity]。
     */
    override fun onFastSummaryGenerated() {
        if (recordingId <= 0) {
            return
        }
        // On failure the title and the stored entity keep their old values.
        audioDetailViewModel.getAudioDetail(recordingId) { success, result ->
            if (!success) {
                return@getAudioDetail
            }
            viewBinding.tvAudioName.text = result.recordingName
            viewBinding.navBar.titleLabel.text = result.recordingName.orEmpty()
            setDetailEntity(result)
            syncListItemState(result)
        }
    }

    override fun onRequestStartZxWithAutoSummaryAfter() {
        onAudioTransferClick()
        pendingAutoSummaryAfterZx = true
    }

    override fun inflateViewBinding(): ActivityAudioDetailV2Binding {
        return ActivityAudioDetailV2Binding.inflate(layoutInflater)
    }
}
