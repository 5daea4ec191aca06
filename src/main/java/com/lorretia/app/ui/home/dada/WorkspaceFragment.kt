/*
 * Renders the workspace tab from the activity-scoped DDMainViewModel and sends user actions back
 * to it, either as direct method calls or as emitted DDMainEvent values. init wires up the
 * adapters, click handlers and overscroll handler, then collects uiState for as long as the view
 * lifecycle is STARTED. Each emission goes through render, which fans out to one renderer per
 * section. Random-query polling follows the fragment's resume and pause. Changes to the query text
 * are animated by collapsing and expanding the holder's width, and the running animator is kept in
 * a view tag so that a newer change can cancel it.
 */
package com.lorretia.app.ui.home.dada

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Typeface
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorretia.app.COLOR_ERROR
import com.lorretia.app.R
import com.lorretia.app.base.TCBaseFragment
import com.lorretia.app.databinding.FragmentDdWorkspaceBinding
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ext.expandTouchArea
import com.lorretia.app.ui.home.RecordDispatcher
import com.lorretia.app.ui.home.dada.voice.HoldToTalkBinder
import com.lorretia.app.ui.login.LoginActionInterceptor
import com.lorretia.app.ui.record.AudioHistoryEditPop
import com.lorretia.app.ui.audio.AudioRecordType
import com.lorretia.app.ui.audio.AudioRecordViewModel
import com.lorretia.app.ui.schedule.ScheduleListFocus
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.utils.VibrationUtils
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.DadaNameInputDialog
import com.lorretia.app.view.Toasty
import kotlinx.coroutines.launch

/**
 * Dada · 工作空间:从 [DDMainViewModel] 的 [DDMainUiState] 渲染界面,
 * 用户动作转发给 ViewModel,跨模块动作通过 [DDMainEvent] 发出。
 */
class WorkspaceFragment : TCBaseFragment<FragmentDdWorkspaceBinding>() {

    /** [DDMainViewModel] Tab间 单例共享 */
    private val homeViewModel: DDMainViewModel by activityViewModels()

    /**
     * Pixel cap on the query text width, computed once the root has a real width. While it is 0
     * (not yet computed), measureNaturalWidth falls back to the root width.
     */
    private var queryTextMaxWidth: Int = 0

    /** 上一次渲染的随机问句,用于变化时触发 [renderQuery] 的横向收缩/展开动画。 */
    private var lastRenderedQuery: String? = null

    /** 懒创建的录音分发器,用于日程卡的录音入口。 */
    private var recordDispatcher: RecordDispatcher? = null

    /** 输入栏按住说话绑定(见 [HoldToTalkBinder])。 */
    private var voiceBinder: HoldToTalkBinder? = null

    /** 最近文件预览卡的适配器。 */
    private lateinit var latestFileAdapter: LatestFileAdapter

    /** 日程 + 待办合并卡:日程 / 待办 两个独立适配器 */
    private lateinit var scheduleAdapter: ScheduleAdapter
    /**
     * Besides showing rows, the adapters' itemCount is read in renderScheduleCard during Loading
     * and Error to decide whether earlier rows are still on screen.
     */
    private lateinit var todoAdapter: TodoAdapter

    /** 底部纵向过拉：切换到知识库。 */
    private var bottomOverscrollHandler: HomeBottomOverscrollHandler? = null

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDdWorkspaceBinding {
        return FragmentDdWorkspaceBinding.inflate(inflater, container, false)
    }

    /**
     * The adapters must be assigned before observeState, because render calls submitList and reads
     * itemCount on these lateinit adapters as soon as the first state arrives.
     */
    override fun init() {
        loadIpGif()
        setupLatestFileList()
        setupScheduleTodoCard()
        bindClicks()
        observeState()
        setupBottomOverscrollToKnowledge()
        // 等待根视图 layout 完成后再算输入区输入框可用宽度
        if (binding.root.isLaidOut && !binding.root.isLayoutRequested) {
            configureQueryTextMaxWidth()
        } else {
            binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, l: Int, t: Int, r: Int, b: Int,
                    oldL: Int, oldT: Int, oldR: Int, oldB: Int
                ) {
                    // The listener removes itself first, so only the first layout pass computes
                    // the max width and later passes leave it alone.
                    v.removeOnLayoutChangeListener(this)
                    configureQueryTextMaxWidth()
                }
            })
        }
    }

    override fun loadData() {
    }

    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    /**
     * Polling runs only while the workspace tab is selected. With no query yet it waits 1200 ms
     * before the first fetch; if a query is already shown it resumes at once.
     */
    override fun onResume() {
        super.onResume()
        val state = homeViewModel.uiState.value
        if (state.selectedTab == HomeTab.WORKSPACE) {
            val delay = if (state.randomQuery == null) 1200L else 0L
            homeViewModel.startRandomQueryPolling(delay)
        }
    }

    /**
     * Polling is paused on every pause, whichever tab is selected, so a background fragment never
     * keeps fetching.
     */
    override fun onPause() {
        super.onPause()
        homeViewModel.pauseRandomQueryPolling()
    }

    /**
     * The voice binder is released and the overscroll handler detached before super, while binding
     * is still reachable.
     */
    override fun onDestroyView() {
        // 视图重建后问句需重新首次写入,故清空上一次渲染记录。
        lastRenderedQuery = null
        voiceBinder?.release()
        voiceBinder = null
        bottomOverscrollHandler?.detach(binding.workspaceScroll)
        bottomOverscrollHandler = null
        super.onDestroyView()
    }

    private fun bindClicks() {
        binding.workspaceIpGif.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(requireContext(), "click_home_dada_entry", mapOf("source" to "home_ip"))
            homeViewModel.emit(DDMainEvent.OpenDadaCenter)
        }
        binding.workspaceLatestFileLookmore.setOnSingleClickListener {
            homeViewModel.selectTab(HomeTab.KNOWLEDGE)
        }
        binding.workspaceRecordBtn.setOnSingleClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            homeViewModel.emit(DDMainEvent.StartRecord)
        }
        // 语音切换单独走音频模式,「 语音/键盘 」
        binding.workspaceInputAudioBtn.setOnSingleClickListener {
            homeViewModel.toggleInputAudioMode()
        }
        // 长按触发语音录入；短按进入 AI 聊天主页
        voiceBinder = HoldToTalkBinder(binding.workspaceInputText).apply {
            onShortTap = { homeViewModel.emit(DDMainEvent.OpenChatHome) }
            // 录音进行中时不允许开始语音输入
            onBeforeBegin = {
                val state = homeViewModel.uiState.value
                if (state.isRecording) {
                    // Returning false vetoes the hold-to-talk start, so voice input cannot overlap
                    // an ongoing recording; the user gets a toast instead.
                    Toasty.show(getString(R.string.workspace_record_busy_toast))
                    false
                } else true
            }
            onRecognized = { text -> homeViewModel.emit(DDMainEvent.OpenChatWithQuery(text)) }
        }.also { it.attach() }
        // 更多功能
        binding.workspaceInputFuncMore.setOnSingleClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            homeViewModel.emit(DDMainEvent.ShowFunctionPanel)
        }
        // 问句卡片点击 -> 带问句进入对话
        binding.workspaceQueryView.setOnSingleClickListener {
            // This reads the raw state value, not the rendered text. When the card shows the
            // default placeholder (null or empty query), the tap opens plain chat home instead of
            // sending the placeholder as a query.
            val q = homeViewModel.uiState.value.randomQuery
            if (q.isNullOrEmpty()) {
                homeViewModel.emit(DDMainEvent.OpenChatHome)
            } else {
                homeViewModel.emit(DDMainEvent.OpenChatWithQuery(q))
            }
        }

        binding.workspaceRefresh.setOnRefreshListener { refreshFromPull() }

    }

    /*下拉刷新*/
    private fun refreshFromPull() {
        // The spinner is cleared at once instead of waiting for results. Section progress is shown
        // through the Loading states that refreshAll pushes into uiState.
        homeViewModel.refreshAll()
        binding.workspaceRefresh.isRefreshing = false
    }

    /** 配置问句文字区最大可用宽度。 */
    private fun configureQueryTextMaxWidth() {
        if (!isBindingAvailable) return
        val containerWidth = binding.root.width
        if (containerWidth <= 0) return
        // Available width is the root width minus the section inset, the record button's right
        // margin and size, a 12dp gap and 36dp of holder padding. For example, at density 3 with a
        // 1080 px root and dimensions of 48, 48 and 144 px: 1080 - 48 - 48 - 144 - 36 - 108 = 696
        // px.
        val padding = containerWidth -
            resources.getDimensionPixelSize(R.dimen.workspace_section_h_inset) -
            resources.getDimensionPixelSize(R.dimen.workspace_record_btn_right) -
            resources.getDimensionPixelSize(R.dimen.workspace_record_btn_size) -
            dp(12) - // gap between inner row and record btn
            dp(36)   // query_view holder + text padding margins
        // The result is floored at 80dp, so on very narrow roots the text still gets a usable
        // width.
        queryTextMaxWidth = if (padding < dp(80)) dp(80) else padding
        binding.workspaceQueryText.maxWidth = queryTextMaxWidth
    }

    /**
     * Converts dp to px, rounding to nearest. For example, 12dp at density 2.75 gives 33 + 0.5 =
     * 33.5, which truncates to 33 px.
     */
    private fun dp(value: Int): Int {
        val density = resources.displayMetrics.density
        return (value * density + 0.5f).toInt()
    }

    /**
     * Glide.with(this) ties the GIF load to this fragment's lifecycle, so the request stops when
     * the fragment does.
     */
    private fun loadIpGif() {
        Glide.with(this)
            .asGif()
            .load(R.raw.ip_default)
            .into(binding.workspaceIpGif)
    }

    /**
     * 测量问句文字在最大宽度约束下的自然宽度。
     *
     * 由 [renderQuery] 在收缩前与展开前用来固定问句 TextView 的宽度。
     */
    private fun measureNaturalWidth(view: TextView): Int {
        // The width is measured AT_MOST the cap and the height UNSPECIFIED, so the result is the
        // text's wrap width clipped to the cap. The call also leaves a fresh measure pass on the
        // view.
        val maxW = if (queryTextMaxWidth > 0) queryTextMaxWidth else binding.root.width.coerceAtLeast(0)
        view.measure(
            View.MeasureSpec.makeMeasureSpec(maxW, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        return view.measuredWidth
    }

    private fun observeState() {
        // The collector runs in the view lifecycle's scope. flowWithLifecycle stops collecting
        // below STARTED and restarts when the view returns, and the binding guard drops emissions
        // that arrive after the view is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            homeViewModel.uiState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { state ->
                    if (!isBindingAvailable) return@collect
                    render(state)
                }
        }
    }

    /**
     * Every emission re-applies every section, so each renderer must tolerate identical repeated
     * state. renderQuery skips unchanged text on its own.
     */
    private fun render(state: DDMainUiState) {
        binding.workspaceGreeting.text = state.greeting
        binding.workspaceSubtitle.text = state.subtitle

        renderQuery(state.randomQuery)
        renderInputBar(state.inputAudioMode)
        renderRecordingState(state.isRecording)
        renderScheduleCard(state)
        renderLatestFiles(state.latestFiles)

    }

    /* 切换语音模式 */
    private fun renderInputBar(inputAudioMode: Boolean) {
        // Voice mode centres the hold-to-talk hint in primary colour. Text mode left-aligns a hint
        // in the quaternary colour, so it reads as a placeholder.
        if (inputAudioMode) {
            // ========== 语音按住模式 ==========
            binding.workspaceInputText.text = getString(R.string.workspace_input_hint_audio)
            binding.workspaceInputText.gravity = Gravity.CENTER
            binding.workspaceInputText.setTextColor(
                resources.getColor(R.color.home_text_primary, null)
            )
        } else {
            // ========== 正常文本输入模式 ==========
            binding.workspaceInputText.text = getString(R.string.workspace_input_hint_default)
            binding.workspaceInputText.gravity = Gravity.CENTER_VERTICAL
            binding.workspaceInputText.setTextColor(
                resources.getColor(R.color.home_text_quaternary, null)
            )
        }
    }

    /** 最近文件预览:加载中 / 空态 / 网络错误 / 有列表时渲染列表。 */
    private fun renderLatestFiles(section: LatestFileSection) {
        when (section) {
            LatestFileSection.Loading -> {
                setLatestFileCardCollapsed(false)
                binding.workspaceLatestFileList.isVisible = false
                binding.workspaceLatestFileEmpty.isVisible = false
            }
            LatestFileSection.Empty -> {
                // Empty collapses the card to the fixed small height and hides both the list and
                // the empty view. The empty text is still reset and the adapter cleared, so stale
                // rows cannot reappear later.
                setLatestFileCardCollapsed(true)
                binding.workspaceLatestFileList.isVisible = false
                binding.workspaceLatestFileEmpty.isVisible = false
                binding.workspaceLatestFileEmptyText.setText(R.string.latest_file_empty)
                latestFileAdapter.submitList(emptyList())
            }
            LatestFileSection.NetworkError -> {
                // NetworkError keeps the full-height card and shows the empty view with the
                // network message in place of the list.
                setLatestFileCardCollapsed(false)
                binding.workspaceLatestFileList.isVisible = false
                binding.workspaceLatestFileEmpty.isVisible = true
                binding.workspaceLatestFileEmptyText.setText(R.string.latest_file_empty_network)
                latestFileAdapter.submitList(emptyList())
            }
            is LatestFileSection.Ready -> {
                setLatestFileCardCollapsed(false)
                binding.workspaceLatestFileList.isVisible = true
                binding.workspaceLatestFileEmpty.isVisible = false
                // Only Ready fills the adapter. Loading hides the list without clearing it, so the
                // previous rows come back if Ready repeats them.
                latestFileAdapter.submitList(section.items)
            }
        }
    }

    /**
     * 渲染随机问句:首次直接写入,之后通过横向收缩旧问句、展开新问句的动画切换。
     *
     * @param rawQuery 来自 ViewModel 的原始问句,为 `null` / 空串时使用默认占位文案。
     */
    private fun renderQuery(rawQuery: String?) {
        // Null and empty queries both become the placeholder string, so moving between them is not
        // a change. If the text matches what was last rendered, the method returns early, which
        // keeps repeated emissions from restarting the animation.
        val target = rawQuery?.takeIf { it.isNotEmpty() }
            ?: getString(R.string.workspace_query_default)
        if (target == lastRenderedQuery) return

        val holder = binding.workspaceQueryView
        val textView = binding.workspaceQueryText

        // 首次写入无需动画,直接填文本交由初始宽度 wrap_content 自动适应。
        if (lastRenderedQuery == null) {
            textView.text = target
            lastRenderedQuery = target
            return
        }

        // A holder that has not been measured yet has width 0, and animating from 0 would show
        // nothing, so the text is swapped directly.
        val containerWidth = holder.width
        if (containerWidth <= 0) {
            // 尚未走完首次布局,直接替换文本并交给后续 layout 流程承载。
            textView.text = target
            lastRenderedQuery = target
            return
        }

        // 取消上一轮可能仍在运行的切换动画,避免回调穿插
        (holder.getTag(R.id.workspace_query_view) as? ValueAnimator)?.cancel()

        // ============== collapse 收缩旧问句 ==============

        textView.updateLayoutParams<ViewGroup.LayoutParams> {
            width = measureNaturalWidth(textView)
        }
        // The holder shrinks from its current width to 0 over 180 ms. The update listener cancels
        // itself if the view was destroyed mid-animation.
        val collapse = ValueAnimator.ofInt(containerWidth, 0).apply {
            duration = 180L
            addUpdateListener { animator ->
                if (!isBindingAvailable) {
                    cancel()
                    return@addUpdateListener
                }
                holder.updateLayoutParams<ViewGroup.LayoutParams> {
                    width = animator.animatedValue as Int
                }
            }
        }

        // ============== expand 填充新问句 ==============
        collapse.addListener(object : Animator.AnimatorListener {
            // onAnimationEnd also fires after a cancel, so this flag is what stops a superseded
            // collapse from starting its expand.
            private var cancelled = false
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) { cancelled = true }
            override fun onAnimationEnd(animation: Animator) {
                if (cancelled || !isBindingAvailable) return

                // The new text is set while the holder is at width 0. The text is then fixed to
                // its new natural width, and the holder is measured AT_MOST the root width with
                // its current height held EXACTLY to get the expand target.
                textView.text = target
                val naturalWidth = measureNaturalWidth(textView)
                textView.updateLayoutParams<ViewGroup.LayoutParams> { width = naturalWidth }
                // 手动测量容器在新文字下的目标展开宽度
                val rootWidth = binding.root.width.coerceAtLeast(0)
                val widthSpec = View.MeasureSpec.makeMeasureSpec(rootWidth, View.MeasureSpec.AT_MOST)
                val heightSpec = View.MeasureSpec.makeMeasureSpec(holder.height, View.MeasureSpec.EXACTLY)
                holder.measure(widthSpec, heightSpec)
                val cappedWidth = holder.measuredWidth.let { if (it < 0) 0 else it }

                // The holder grows from 0 to the measured target over 220 ms, with the same guard
                // against a destroyed view.
                val expand = ValueAnimator.ofInt(0, cappedWidth).apply {
                    duration = 220L
                    addUpdateListener { animator ->
                        if (!isBindingAvailable) {
                            cancel()
                            return@addUpdateListener
                        }
                        holder.updateLayoutParams<ViewGroup.LayoutParams> {
                            width = animator.animatedValue as Int
                        }
                    }
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            // Returning both views to WRAP_CONTENT hands sizing back to normal
                            // layout. Without it the holder would stay fixed at the animated
                            // width. Clearing the tag marks that no animation is running.
                            if (!isBindingAvailable) return
                            // 展开结束后,把两层 view 的宽度都恢复为 WRAP_CONTENT。
                            textView.updateLayoutParams<ViewGroup.LayoutParams> {
                                width = ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                            holder.updateLayoutParams<ViewGroup.LayoutParams> {
                                width = ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                            holder.setTag(R.id.workspace_query_view, null)
                        }
                    })
                }
                // The tag now holds the expand, so a query change during the expand cancels it
                // rather than the finished collapse.
                holder.setTag(R.id.workspace_query_view, expand)
                expand.start()
            }
        })

        holder.setTag(R.id.workspace_query_view, collapse)
        collapse.start()
        // The target is recorded as soon as the collapse starts. An emission with the same query
        // during the animation is therefore ignored, while a different one cancels and restarts.
        lastRenderedQuery = target
    }

    private fun renderRecordingState(isRecording: Boolean) {
        // The record button is hidden while recording, which leaves one way to start a recording
        // at a time.
        binding.workspaceRecordBtn.isVisible = !isRecording
    }

    /**
     * 日程 / 待办合并卡的渲染：
     * - 胶囊滑块位置 + 选中态颜色同步到当前 tab
     * - 根据当前 tab 显示对应内容区（数据 / 加载占位 / 空态）
     * - 数据列表写入对应 Adapter（日程 / 待办 各管一份）
     */
    private fun renderScheduleCard(state: DDMainUiState) {
        val root = binding.scheduleView
        val isScheduleSelected = state.scheduleTab == ScheduleTodoTab.SCHEDULE

        // ---- 选中指示器位置 + 选中态颜色 ----
        (root.scheduleSegmentIndicator.layoutParams as FrameLayout.LayoutParams).apply {
            gravity = if (isScheduleSelected) Gravity.START or Gravity.CENTER_VERTICAL
                      else Gravity.END or Gravity.CENTER_VERTICAL
            marginStart = if (isScheduleSelected) dp(4) else 0
            marginEnd = if (isScheduleSelected) 0 else dp(4)
            root.scheduleSegmentIndicator.layoutParams = this
        }
        root.scheduleSegSchedule.typeface =
            if (isScheduleSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        root.scheduleSegSchedule.setTextColor(
            resources.getColor(
                if (isScheduleSelected) R.color.home_text_primary else R.color.home_text_tertiary, null
            )
        )
        root.scheduleSegTodo.typeface =
            if (!isScheduleSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        root.scheduleSegTodo.setTextColor(
            resources.getColor(
                if (isScheduleSelected) R.color.home_text_tertiary else R.color.home_text_primary, null
            )
        )

        // Ready counts as having data when non-empty, and Empty never does. Loading and Error
        // count whatever rows the adapter still holds. For example, after Ready with 3 items and
        // then Loading, itemCount is 3, so the list and the inner card background stay visible
        // during the reload.
        val hasScheduleData = when (val section = state.schedule) {
            is ScheduleSection.Ready -> section.items.isNotEmpty()
            ScheduleSection.Empty -> false
            ScheduleSection.Loading, is ScheduleSection.Error -> scheduleAdapter.itemCount > 0
        }
        val hasTodoData = when (val section = state.todo) {
            is TodoSection.Ready -> section.items.isNotEmpty()
            TodoSection.Empty -> false
            TodoSection.Loading, is TodoSection.Error -> todoAdapter.itemCount > 0
        }
        val hasInnerCardData = if (isScheduleSelected) hasScheduleData else hasTodoData
        // The inner card's background is drawn only when the selected tab has rows, so the empty
        // and loading views sit on the bare outer card.
        root.scheduleInnerCard.background = if (hasInnerCardData) {
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_home_schedule_inner)
        } else null

        // Each branch first hides the other tab's list and empty view. scheduleLookmore is shared
        // by both tabs, so every branch sets it.
        if (isScheduleSelected) {
            root.todoList.isVisible = false
            root.todoEmpty.isVisible = false
            when (val section = state.schedule) {
                ScheduleSection.Loading -> {
                    root.scheduleList.isVisible = hasScheduleData
                    root.scheduleEmpty.isVisible = false
                    root.scheduleLookmore.isVisible = false
                }
                ScheduleSection.Empty -> {
                    // Clearing the adapter on Empty makes a later Loading or Error read itemCount
                    // 0 and show no stale rows.
                    scheduleAdapter.submitList(emptyList())
                    root.scheduleList.isVisible = false
                    root.scheduleEmpty.isVisible = true
                    root.scheduleLookmore.isVisible = false
                }
                is ScheduleSection.Ready -> {
                    scheduleAdapter.submitList(section.items)
                    root.scheduleList.isVisible = true
                    root.scheduleEmpty.isVisible = false
                    root.scheduleLookmore.isVisible = section.showLookMore
                    // A pending focus request is honoured only when real schedule items have just
                    // been submitted.
                    applyHomeScheduleFocus(root.scheduleList)
                }
                is ScheduleSection.Error -> {
                    root.scheduleList.isVisible = hasScheduleData
                    // Error shows the empty view only when there are no earlier rows to keep
                    // showing.
                    root.scheduleEmpty.isVisible = !hasScheduleData
                    root.scheduleLookmore.isVisible = false
                }
            }
        } else {
            root.scheduleList.isVisible = false
            root.scheduleEmpty.isVisible = false
            when (val section = state.todo) {
                TodoSection.Loading -> {
                    root.todoList.isVisible = hasTodoData
                    root.todoEmpty.isVisible = false
                    root.scheduleLookmore.isVisible = false
                }
                TodoSection.Empty -> {
                    todoAdapter.submitList(emptyList())
                    root.todoList.isVisible = false
                    root.todoEmpty.isVisible = true
                    root.scheduleLookmore.isVisible = false
                }
                is TodoSection.Ready -> {
                    todoAdapter.submitList(section.items)
                    root.todoList.isVisible = true
                    root.todoEmpty.isVisible = false
                    root.scheduleLookmore.isVisible = section.showLookMore
                }
                is TodoSection.Error -> {
                    root.todoList.isVisible = hasTodoData
                    root.todoEmpty.isVisible = !hasTodoData
                    root.scheduleLookmore.isVisible = false
                }
            }
        }
    }

    /**
     * 切换最近文件卡高度:收起时为固定最小高度,否则按内容自适应。
     *
     * @param empty `true` 收起到最小高度;`false` 为 WRAP_CONTENT。
     */
    private fun setLatestFileCardCollapsed(empty: Boolean) {
        // Only the height changes; the width keeps whatever the layout declares.
        val section = binding.workspaceLatestFileSection
        section.updateLayoutParams<ViewGroup.LayoutParams> {
            height = if (empty) {
                dp(LATEST_FILE_EMPTY_CARD_HEIGHT_DP)
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    /** 底部过拉切换到知识库,仅在工作空间 Tab 选中时生效。 */
    private fun setupBottomOverscrollToKnowledge() {
        // The overscroll needed is 40dp in pixels, for example 120 px at density 3.
        val threshold = resources.displayMetrics.density * 40f
        val handler = HomeBottomOverscrollHandler(
            threshold,
            HomeBottomOverscrollHandler.Mode.SWITCH_TO_KNOWLEDGE,
            {
                // This predicate is checked at gesture time, so an overscroll while another tab is
                // selected, or after the view is gone, does nothing.
                isBindingAvailable &&
                    homeViewModel.uiState.value.selectedTab == HomeTab.WORKSPACE
            },
            { homeViewModel.selectTab(HomeTab.KNOWLEDGE) }
        )
        handler.attach(binding.workspaceScroll)
        bottomOverscrollHandler = handler
    }

    /**
     * 配置近期文件预览列表:单击进入最新文件详情,
     * 长按弹出 [AudioHistoryEditPop] 风格行为菜单(收藏/重命名/删除)。
     */
    private fun setupLatestFileList() {
        // The long-press callback passes the touch coordinates, so the action popup opens where
        // the finger was.
        latestFileAdapter = LatestFileAdapter(
            onItemClick = { item -> homeViewModel.emit(DDMainEvent.OpenLatestFile(item)) },
            onItemLongClick = { anchor, x, y, item -> showLatestFileActionMenu(anchor, x, y, item) }
        )
        binding.workspaceLatestFileList.layoutManager = LinearLayoutManager(requireContext())
        binding.workspaceLatestFileList.adapter = latestFileAdapter
    }

    /**
     * 配置日程 / 待办合并卡：
     * - 日程 / 待办 两个独立 Adapter
     * - 日程点击 → [DDMainEvent.OpenSchedule];日程录音按钮 → 登录校验后开始会议录音
     * - 待办点击 → [DDMainEvent.OpenTodo]
     * - 待办 checkbox → [DDMainEvent.TodoMarkDone]
     * - 分段切换 → [DDMainViewModel.selectScheduleTab]
     * - 「查看全部」/「＋」→ 按当前 tab 发出 [DDMainEvent.OpenScheduleAll] / [DDMainEvent.OpenTodoAll]
     */
    private fun setupScheduleTodoCard() {
        // The record entry vibrates first, then runs the login check. The dispatcher is created on
        // first use, backed by the activity-scoped AudioRecordViewModel, and reused afterwards. An
        // empty schedule name is passed as null.
        scheduleAdapter = ScheduleAdapter(
            onItemClick = { item -> homeViewModel.emit(DDMainEvent.OpenSchedule(item)) },
            onTodayRecord = { item ->
                val act = requireActivity()
                VibrationUtils.vibrate(act)

                // 登录校验通过后开始会议录音
                LoginActionInterceptor.executeWithLoginCheck(act) {
                    val dispatcher = recordDispatcher
                        ?: RecordDispatcher(
                            act, ViewModelProvider(act).get(AudioRecordViewModel::class.java)
                        ).also { recordDispatcher = it }

                    dispatcher.audioRecord(
                        recordType = AudioRecordType.meetingRecorderV2,
                        scheduleId = item.id,
                        scheduleName = item.name.takeIf { it.isNotEmpty() }
                    )
                }
            }
        )
        todoAdapter = TodoAdapter(
            onItemClick = { item -> homeViewModel.emit(DDMainEvent.OpenTodo(item)) },
            onMarkDone = { item -> homeViewModel.emit(DDMainEvent.TodoMarkDone(item.id)) }
        )

        val root = binding.scheduleView
        root.scheduleList.layoutManager = LinearLayoutManager(requireContext())
        root.scheduleList.adapter = scheduleAdapter
        root.todoList.layoutManager = LinearLayoutManager(requireContext())
        root.todoList.adapter = todoAdapter
        // 关闭 DefaultItemAnimator,避免待办数据更新时的视觉跳动。
        root.todoList.itemAnimator = null

        // 分段切换
        root.scheduleSegSchedule.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(requireContext(), "click_home_schedule_tab")
            homeViewModel.selectScheduleTab(ScheduleTodoTab.SCHEDULE)
        }
        root.scheduleSegTodo.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(requireContext(), "click_home_todo_tab")
            homeViewModel.selectScheduleTab(ScheduleTodoTab.TODO)
        }

        //创建按钮
        root.scheduleAddBtn.setOnSingleClickListener {
            // The add button and "view all" emit the same events for the current tab; they differ
            // only in the analytics event names.
            val tab = homeViewModel.uiState.value.scheduleTab
            if (tab == ScheduleTodoTab.SCHEDULE) {
                TalkingDataAnalytics.onEvent(requireContext(), "click_home_schedule_entry")
            } else {
                TalkingDataAnalytics.onEvent(requireContext(), "click_home_todo_entry")
            }
            homeViewModel.emit(
                if (tab == ScheduleTodoTab.SCHEDULE) DDMainEvent.OpenScheduleAll
                else DDMainEvent.OpenTodoAll
            )
        }

        //查看全部按钮
        root.scheduleLookmore.expandTouchArea(extra = 19.dp)
        root.scheduleLookmore.setOnSingleClickListener {
            val tab = homeViewModel.uiState.value.scheduleTab
            if (tab == ScheduleTodoTab.SCHEDULE) {
                TalkingDataAnalytics.onEvent(requireContext(), "click_home_schedule_all")
            } else {
                TalkingDataAnalytics.onEvent(requireContext(), "click_home_todo_all")
            }
            homeViewModel.emit(
                if (tab == ScheduleTodoTab.SCHEDULE) DDMainEvent.OpenScheduleAll
                else DDMainEvent.OpenTodoAll
            )
        }
    }

    private fun applyHomeScheduleFocus(scheduleRv: RecyclerView) {
        // Does nothing when no schedule id is pending. Posting defers the scroll until after the
        // newly submitted list has been laid out.
        val scheduleId = ScheduleListFocus.getPendingItemId() ?: return
        scheduleRv.post { focusHomeScheduleItem(scheduleRv, scheduleId) }
    }

    private fun focusHomeScheduleItem(scheduleRv: RecyclerView, scheduleId: Int) {
        attemptHomeScheduleFocus(scheduleRv, scheduleId, attempts = 6)
    }

    /**
     * Tries once at once and then up to 6 more times, 120 ms apart: at most 7 tries over about 720
     * ms. The pending id is cleared only on success. If every try fails it stays pending, and the
     * next Ready render tries again.
     */
    private fun attemptHomeScheduleFocus(scheduleRv: RecyclerView, scheduleId: Int, attempts: Int) {
        if (scheduleAdapter.scrollToItemIfNeeded(scheduleRv, scheduleId)) {
            ScheduleListFocus.clearPending()  // 聚焦已完成,清除目标 scheduleId,避免后续列表变化再次触发
            return
        }
        if (attempts <= 0) return
        scheduleRv.postDelayed({ attemptHomeScheduleFocus(scheduleRv, scheduleId, attempts - 1) }, 120L)
    }

    /**
     * 近期文件长按:复用与历史记录页相同的 [AudioHistoryEditPop] 布局与交互。
     */
    private fun showLatestFileActionMenu(
        anchor: View,
        touchX: Float,
        touchY: Float,
        item: LatestFileItem
    ) {
        // Ignores long presses that are delivered after the view is destroyed.
        if (!isBindingAvailable) return
        VibrationUtils.vibrate(anchor.context)
        val pop = AudioHistoryEditPop.show(anchor, touchX, touchY, item.isFavorite)
        pop.favoriteBlock = {
            pop.dismiss()
            homeViewModel.toggleFavoriteLatestFile(item.id.toInt(), item.isFavorite) { success ->
                if (success) {
                    Toasty.show(if (item.isFavorite) "已取消收藏" else "收藏成功")
                } else {
                    Toasty.show(if (item.isFavorite) "取消收藏失败，请重试" else "收藏失败，请重试")
                }
            }
        }
        pop.editBlock = {
            pop.dismiss()
            DadaNameInputDialog(requireContext())
                .setTitle("重命名")
                .setHintText("请输入名称")
                .setMaxLength(50)
                .setInputText(item.recordingName)
                .setSaveText("确定")
                .setConfirmButton { dialog, inputText ->
                    val title = inputText.trim().toString()
                    // Trimmed blank input leaves the dialog open, so an empty name is never sent.
                    if (title.isBlank()) return@setConfirmButton
                    dialog.dismiss()
                    // Only success shows a toast; the list update is left to the uiState that
                    // follows.
                    homeViewModel.renameLatestFile(item.id.toInt(), title) { success ->
                        if (success) {
                            Toasty.show("重命名成功")
                        }
                    }
                }
                .show()
        }
        // Deleting needs a second, explicit confirmation in a dialog styled for destructive
        // actions before deleteLatestFile is called.
        pop.deleteBlock = {
            pop.dismiss()
            CustomDialog(requireContext())
                .setDialogTitle("删除文件？")
                .setDialogMessage("删除后音频及转写结果不可恢复")
                .setConfirmButtonBackground(R.drawable.abc_bg_button_delete)
                .setConfirmButtonTextColor(COLOR_ERROR)
                .setConfirmButton("确定删除") { dialog ->
                    dialog.dismiss()
                    homeViewModel.deleteLatestFile(item.id.toInt()) { success ->
                        if (success) {
                            Toasty.show("删除成功")
                        }
                    }
                }
                .show()
        }
    }

    companion object {
        /**
         * Height in dp of the collapsed empty card, converted to pixels through dp() in
         * setLatestFileCardCollapsed.
         */
        private const val LATEST_FILE_EMPTY_CARD_HEIGHT_DP = 60

    }
}
