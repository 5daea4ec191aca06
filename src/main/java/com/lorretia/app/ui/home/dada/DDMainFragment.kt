/*
 * Hosts the home screen: a two-page pager (workspace at index 0, dataset at index 1) under a
 * segmented header, a mini recording bar, and event-driven navigation. The shared DDMainViewModel
 * is scoped to the activity. Its uiState drives the selected page and the recording bar, and its
 * events stream is turned into activity launches, most of them wrapped in
 * LoginActionInterceptor.executeWithLoginCheck. Clicks and page swipes write back into the view
 * model through emit and selectTab, and the state collector then moves the pager. Both sides
 * compare against the current value first, so a change does not bounce back and forth. Pager
 * scroll progress drives the indicator offset, the segment text styles and the dataset overlay
 * alpha in the same callback.
 */
package com.lorretia.app.ui.home.dada

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewpager2.widget.ViewPager2
import com.lorretia.app.R
import com.lorretia.app.base.TCBaseFragment
import com.lorretia.app.databinding.FragmentDdMainBinding
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.expandTouchArea
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.TodoEntity
import com.lorretia.app.ui.audio.AudioRecordActivity
import com.lorretia.app.ui.audio.AudioRecordType
import com.lorretia.app.ui.audio.AudioRecordViewModel
import com.lorretia.app.ui.chat.ChatActivity
import com.lorretia.app.ui.chat.ChatScene
import com.lorretia.app.ui.detail.AudioDetailV2Activity
import com.lorretia.app.ui.easynote.EasyNoteActivity
import com.lorretia.app.ui.guide.overlay.OverlayGuideDialog
import com.lorretia.app.ui.guide.overlay.OverlayGuideManager
import com.lorretia.app.ui.home.HomeWebGuideAlertView
import com.lorretia.app.ui.home.MineActivity
import com.lorretia.app.ui.home.RecordDispatcher
import com.lorretia.app.ui.importv3.ImportLinkActivity
import com.lorretia.app.ui.importv3.ImportV3Activity
import com.lorretia.app.ui.login.LoginActionInterceptor
import com.lorretia.app.ui.schedule.ScheduleActivity
import com.lorretia.app.ui.schedule.ScheduleCreateActivity
import com.lorretia.app.ui.schedule.ScheduleDetailActivity
import com.lorretia.app.ui.search.AudioSearchActivity
import com.lorretia.app.ui.setting.QuickRecordActivity
import com.lorretia.app.ui.todo.TodoActivity
import com.lorretia.app.ui.todo.TodoCreateActivity
import com.lorretia.app.ui.todo.TodoDetailActivity
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.utils.VibrationUtils
import kotlinx.coroutines.launch

class DDMainFragment : TCBaseFragment<FragmentDdMainBinding>() {

    /**
     * activityViewModels returns the instance owned by the hosting activity, so events emitted by
     * other code holding the same view model reach handleEvent here.
     */
    private val homeViewModel: DDMainViewModel by activityViewModels()
    /**
     * Scoped to this fragment; it is used only to build recordDispatcher.
     */
    private val asrViewModel: AudioRecordViewModel by viewModels()
    /**
     * Assigned first thing in init, before the event collector starts, because handleEvent and
     * showFunctionSheet both call it.
     */
    private lateinit var recordDispatcher: RecordDispatcher
    private lateinit var pagerAdapter: HomeMainPagerAdapter
    /**
     * Set to true only when HomeWebGuideAlertView calls back. Until then, every onResume asks
     * again; retryHomeWebGuideIfNeeded clears it.
     */
    private var hasCheckedHomeWebGuide: Boolean = false

    /**
     * Affects viewModels() lookups owned by this fragment, such as asrViewModel: the default
     * factory receives no extras. activityViewModels takes its extras from the activity instead.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDdMainBinding {
        return FragmentDdMainBinding.inflate(inflater, container, false)
    }

    /**
     * Order matters: the dispatcher and pager exist before observeState and observeEvents start
     * delivering state and events that use them.
     */
    override fun init() {
        recordDispatcher = RecordDispatcher(requireActivity(), asrViewModel)
        setupPager()
        setupDadaDrawer()
        bindClicks()
        observeState()
        observeEvents()
        // 首页悬浮功能引导：满足条件时弹窗，点击后弹出功能栏
        view?.post {
            val activity = activity ?: return@post
            if (isAdded && !isDetached && OverlayGuideManager.HomeFunc.recordLaunchAndShouldShow()) {
                // Tapping the guide records the click and emits ShowFunctionPanel. That event
                // comes back through observeEvents into showFunctionSheet rather than opening the
                // sheet directly.
                OverlayGuideDialog.showHomeFunc(activity) {
                    OverlayGuideManager.HomeFunc.markFuncMoreClicked()
                    homeViewModel.emit(DDMainEvent.ShowFunctionPanel)
                }
            }
        }
    }

    override fun loadData() {
        homeViewModel.loadAll()
    }

    override fun onResume() {
        super.onResume()
        // The collector in observeState pauses below STARTED, so the bar is re-rendered from a
        // direct snapshot of uiState on every resume. This also restarts the wave animation if
        // recording is still active.
        if (!isBindingAvailable) return
        val state = homeViewModel.uiState.value
        renderRecordingMini(state.isRecording, state.recordingPaused)
        showHomeWebGuideIfNeeded()
    }

    /**
     * Rounds half up. For example, 10 at density 2.75 gives 27.5 + 0.5 = 28.
     */
    private fun dp(value: Int): Int {
        return (value * resources.displayMetrics.density + 0.5f).toInt()
    }

    private fun setupPager() {
        pagerAdapter = HomeMainPagerAdapter(this)
        binding.homePager.adapter = pagerAdapter
        // With only two pages, a limit of 2 keeps both pages alive while the other one is shown.
        binding.homePager.offscreenPageLimit = 2
        binding.homePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                updateIndicatorPosition(position, positionOffset)
                // Progress runs continuously from 0 to 1. Swiping from page 0 gives position 0
                // with offset 0..1, and resting on page 1 gives position 1 with offset 0.
                val progress = position + positionOffset
                updateSegmentTextStyle(progress)
                updateKnowledgeBgOverlayAlpha(progress)
            }

            override fun onPageSelected(position: Int) {
                if (position == 1) {
                    TalkingDataAnalytics.onEvent(requireContext(), "click_home_dataset_tab")
                }
                val tab = HomeTab.of(position)
                // When the state collector moved the pager, the tab already matches, so selectTab
                // is skipped and no second state update is triggered.
                if (homeViewModel.uiState.value.selectedTab != tab) {
                    homeViewModel.selectTab(tab)
                }
            }
        })

        // 初始指示器位置
        binding.homeSegmentTab.apply {
            // Before the first layout, widths are 0 and updateIndicatorPosition returns early. So
            // it places the indicator now only if layout is done; otherwise it waits for one
            // layout pass.
            if (isLaidOut && !isLayoutRequested) {
                updateIndicatorPosition(0, 0f)
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // The listener removes itself so later layouts do not snap the indicator
                        // back to page 0 while page 1 is showing.
                        v.removeOnLayoutChangeListener(this)
                        updateIndicatorPosition(0, 0f)
                    }
                })
            }
        }
    }

    private fun bindClicks() {
        // DaDa 菜单按钮 — 打开 DaDa 中心
        binding.homeBtnDadaMenu.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(requireContext(), "click_home_dada_entry", mapOf("source" to "nav_menu"))
            homeViewModel.emit(DDMainEvent.OpenDadaCenter)
        }

        // 我的按钮 — 打开我的
        binding.homeBtnMine.setOnSingleClickListener {
            homeViewModel.emit(DDMainEvent.OpenMine)
        }
        // Uses the imported dp extension property, not the private dp function below.
        binding.homeBtnMine.expandTouchArea(10.dp)

        binding.homeSegmentWorkspace.setOnSingleClickListener {
            // Changing the page fires onPageSelected, which passes the new tab on to the view
            // model.
            binding.homePager.setCurrentItem(0, true)
        }
        binding.homeSegmentKnowledge.setOnSingleClickListener {
            binding.homePager.setCurrentItem(1, true)
        }

        // Opens the recorder directly, with no login check, unlike the record options in the
        // function sheet.
        binding.homeRecordingBg.setOnSingleClickListener {
            val activity = activity ?: return@setOnSingleClickListener
            AudioRecordActivity.open(activity)
        }
    }

    private fun setupDadaDrawer() {
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            homeViewModel.uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { state ->
                if (!isBindingAvailable) return@collect
                val tabIndex = state.selectedTab.index
                // Skipped when the pager is already on that page, which is the case when the
                // change came from a swipe or a segment tap.
                if (binding.homePager.currentItem != tabIndex) {
                    binding.homePager.setCurrentItem(tabIndex, true)
                }
                renderRecordingMini(state.isRecording, state.recordingPaused)
            }
        }
    }

    private fun observeEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            homeViewModel.events.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { event ->
                handleEvent(event)
            }
        }
    }

    private fun handleEvent(event: DDMainEvent) {
        // If the fragment has no activity, the event is dropped without any action.
        val context = activity ?: return
        when (event) {
            DDMainEvent.OpenDadaCenter -> {
                // Handled by emitting another event, SwitchToHomePage(0), through the same view
                // model rather than acting here.
                homeViewModel.emit(DDMainEvent.SwitchToHomePage(0))
            }
            DDMainEvent.OpenMine -> {
                MineActivity.open(context)
            }
            DDMainEvent.OpenSearch -> {
                LoginActionInterceptor.executeWithLoginCheck(context) {
                    PageRouter.startActivity(context, Intent(context, AudioSearchActivity::class.java))
                }
            }
            DDMainEvent.StartRecord -> {
                // Vibrates before the login check, so the feedback happens even when the user is
                // redirected to log in.
                VibrationUtils.vibrate(context)
                LoginActionInterceptor.executeWithLoginCheck(context) {
                    recordDispatcher.audioRecord(AudioRecordType.machineRecorder)
                }
            }
            DDMainEvent.ShowFunctionPanel -> {
                showFunctionSheet()
            }
            DDMainEvent.OpenScheduleCreate -> {
                LoginActionInterceptor.executeWithLoginCheck(context) {
                    ScheduleCreateActivity.open(context)
                }
            }
            DDMainEvent.OpenTodoCreate -> {
                LoginActionInterceptor.executeWithLoginCheck(context) {
                    TodoCreateActivity.open(context)
                }
            }
            DDMainEvent.OpenScheduleAll -> {
                LoginActionInterceptor.executeWithLoginCheck(context) {
                    ScheduleActivity.open(context)
                }
            }
            DDMainEvent.OpenTodoAll -> {
                LoginActionInterceptor.executeWithLoginCheck(context) {
                    TodoActivity.open(context)
                }
            }
            is DDMainEvent.TodoMarkDone -> {
                LoginActionInterceptor.executeWithLoginCheck(context) {
                    // Both callbacks capture the activity as the toast context. Which toast
                    // appears depends only on which callback markTodoFinish invokes.
                    homeViewModel.markTodoFinish(
                        event.id,
                        onSuccess = { Toast.makeText(context, "已完成~", Toast.LENGTH_SHORT).show() },
                        onError = { Toast.makeText(context, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show() }
                    )
                }
            }
            is DDMainEvent.ShowToast -> {
                Toast.makeText(context, event.msg, Toast.LENGTH_SHORT).show()
            }
            is DDMainEvent.OpenSchedule -> {
                LoginActionInterceptor.executeWithLoginCheck(context) {
                    ScheduleDetailActivity.open(context, event.item.id)
                }
            }
            is DDMainEvent.OpenTodo -> {
                LoginActionInterceptor.executeWithLoginCheck(context) {
                    val item = event.item
                    // Convert HomeTodoItem → TodoEntity for TodoDetailActivity
                    val todoEntity = TodoEntity(
                        item.id,
                        item.content,
                        item.todoEndTimeL,
                        item.source,
                        item.recordingId,
                        if (item.isOverdue) "-1" else null
                    )
                    TodoDetailActivity.open(context, todoEntity)
                }
            }
            is DDMainEvent.OpenLatestFile -> {
                // Opens the file detail without a login check.
                AudioDetailV2Activity.open(context, event.item.id.toInt())
            }
            DDMainEvent.OpenChatHome -> {
                LoginActionInterceptor.executeWithLoginCheck(context) {
                    ChatActivity.start(context, ChatScene.HOME)
                }
            }
            DDMainEvent.OpenChatDataSet -> {
                LoginActionInterceptor.executeWithLoginCheck(context) {
                    ChatActivity.start(context, ChatScene.HOME)
                }
            }
            is DDMainEvent.OpenChatWithQuery -> {
                LoginActionInterceptor.executeWithLoginCheck(context) {
                    // The chat opens in the HOME scene with the query passed as its first message.
                    // The two events above open the same scene with no message.
                    ChatActivity.start(context, ChatScene.HOME, initialMessage = event.query)
                }
            }
            is DDMainEvent.SwitchToHomePage -> {
            }
        }
    }

    /**
     * Called from both onResume and the state collector, so repeated calls with the same flags
     * just set the same visibility and label again. When recording stops, the bar is hidden with
     * GONE and the wave is stopped.
     */
    private fun renderRecordingMini(isRecording: Boolean, isPaused: Boolean) {
        binding.homeRecordingBg.visibility = if (isRecording) View.VISIBLE else View.GONE
        if (isRecording) {
            binding.homeRecordingLabel.text = if (isPaused) {
                getString(R.string.workspace_recording_paused)
            } else {
                getString(R.string.workspace_recording_text)
            }
            binding.homeRecordingWave.setBarColor(Color.BLACK)
            if (isPaused) {
                binding.homeRecordingWave.stopAnimating()
            } else {
                // The start is deferred with post instead of being called inline; a paused
                // recording stops the wave immediately.
                binding.homeRecordingWave.post { binding.homeRecordingWave.startAnimating() }
            }
        } else {
            binding.homeRecordingWave.stopAnimating()
        }
    }

    /**
     * 弹出功能栏弹窗
     */
    private fun showFunctionSheet() {
        // A new sheet is built on each call. Each option launches its own screen, and MOBILE_REC
        // and TRANS_REC go through recordDispatcher with different AudioRecordType values.
        val activity = activity ?: return
        val sheet = DDFunctionAreaSheet(activity)
        sheet.onFunctionClick = { function ->
            when (function) {
                DDFunctionAreaSheet.Function.IMPORT -> {
                    LoginActionInterceptor.executeWithLoginCheck(activity) {
                        PageRouter.startActivity(activity, Intent(activity, ImportV3Activity::class.java))
                    }
                }
                DDFunctionAreaSheet.Function.MOBILE_REC -> {
                    VibrationUtils.vibrate(activity)
                    LoginActionInterceptor.executeWithLoginCheck(activity) {
                        recordDispatcher.audioRecord(AudioRecordType.mobileRecorder)
                    }
                }
                DDFunctionAreaSheet.Function.URL_TXT -> {
                    LoginActionInterceptor.executeWithLoginCheck(activity) {
                        PageRouter.startActivity(activity, Intent(activity, ImportLinkActivity::class.java))
                    }
                }
                DDFunctionAreaSheet.Function.TRANS_REC -> {
                    VibrationUtils.vibrate(activity)
                    LoginActionInterceptor.executeWithLoginCheck(activity) {
                        recordDispatcher.audioRecord(AudioRecordType.simultaneous)
                    }
                }
                DDFunctionAreaSheet.Function.FAST_REC -> {
                    // FAST_REC is the only option here that skips the login check.
                    QuickRecordActivity.open(activity)
                }
                DDFunctionAreaSheet.Function.NOTE -> {
                    LoginActionInterceptor.executeWithLoginCheck(activity) {
                        PageRouter.startActivity(activity, Intent(activity, EasyNoteActivity::class.java))
                    }
                }
            }
        }
        sheet.show()
    }

    private fun showHomeWebGuideIfNeeded() {
        // Once the alert view has reported back, later resumes skip the check entirely.
        if (hasCheckedHomeWebGuide) return
        val activity = activity ?: return
        if (!isAdded || isDetached) return
        val state = homeViewModel.uiState.value
        HomeWebGuideAlertView.showIfNeeded(activity, state.isRecording) {
            hasCheckedHomeWebGuide = true
        }
    }

    /**
     * Public entry point: clears the flag and checks again, with the current recording state, even
     * if an earlier check already completed.
     */
    fun retryHomeWebGuideIfNeeded() {
        hasCheckedHomeWebGuide = false
        showHomeWebGuideIfNeeded()
    }

    private fun updateIndicatorPosition(position: Int, positionOffset: Float) {
        if (!isBindingAvailable) return
        val segWs = binding.homeSegmentWorkspace
        val segKb = binding.homeSegmentKnowledge
        val indicator = binding.homeSegmentIndicator
        // Any zero width means layout has not happened yet, and the centers below would be wrong.
        if (segWs.width == 0 || segKb.width == 0 || indicator.width == 0) return

        // 计算两个 segment 的文字中心位置
        val wsLeft = segWs.left.toFloat() + segWs.paddingStart
        val wsCenter = wsLeft + (segWs.width - segWs.paddingStart - segWs.paddingEnd) / 2f
        val kbLeft = segKb.left.toFloat() + segKb.paddingStart
        val kbCenter = kbLeft + (segKb.width - segKb.paddingStart - segKb.paddingEnd) / 2f

        // 插值
        val targetCenter = wsCenter + (position + positionOffset) * (kbCenter - wsCenter)
        val translationX = targetCenter - indicator.width / 2f
        indicator.translationX = translationX
    }

    private fun updateSegmentTextStyle(progress: Float) {
        if (!isBindingAvailable) return
        // The style flips at the halfway point. At progress 0.49 the workspace segment is bold; at
        // 0.5 the dataset segment is.
        val wsSelected = progress < 0.5f
        // 工作台
        binding.homeSegmentWorkspace.typeface = if (wsSelected) {
            Typeface.DEFAULT_BOLD
        } else {
            Typeface.DEFAULT
        }
        // Setting textSize with a plain float is interpreted in sp. The selected segment is 18 and
        // the other is 16.
        binding.homeSegmentWorkspace.textSize = if (wsSelected) 18f else 16f
        binding.homeSegmentWorkspace.setTextColor(
            resources.getColor(
                if (wsSelected) R.color.home_segment_selected else R.color.home_segment_unselected,
                null
            )
        )
        // 数据集
        binding.homeSegmentKnowledge.typeface = if (!wsSelected) {
            Typeface.DEFAULT_BOLD
        } else {
            Typeface.DEFAULT
        }
        binding.homeSegmentKnowledge.textSize = if (!wsSelected) 18f else 16f
        binding.homeSegmentKnowledge.setTextColor(
            resources.getColor(
                if (!wsSelected) R.color.home_segment_selected else R.color.home_segment_unselected,
                null
            )
        )
    }

    /**
     * 数据集页背景遮罩 alpha 动态控制：
     * - 首页（工作台）时：完全透明 (alpha=0)
     * - 数据集页时：完全显示 (alpha=1)
     * - 滑动过程中：实时插值，平滑过渡
     *
     * @param progress 滑动进度值，限制在 [0, 1]，0=首页，1=数据集页
     */
    private fun updateKnowledgeBgOverlayAlpha(progress: Float) {
        if (!isBindingAvailable) return
        // Clamping keeps alpha in its valid 0..1 range; for example, progress 0.3 gives an overlay
        // alpha of 0.3.
        val alpha = progress.coerceIn(0f, 1f)
        binding.homeKnowledgeBgOverlay.alpha = alpha
    }
}
