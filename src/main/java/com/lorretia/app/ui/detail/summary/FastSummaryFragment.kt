/*
 * Shows a recording's quick summary tab in one of three states: an animated skeleton, the result
 * card, or a no-result placeholder. The state comes from the backend's resumeKeyWordState and
 * quickLookQry calls. A first query from loadData or updateDetailEntity decides the state
 * directly. A "process" reply or a running parent summary starts a main-looper Handler poll every
 * 12 s whose ticks query again until "success" fetches the quick look. Every async reply and
 * posted tick carries a generation number checked against pollGeneration, so raising it on a
 * recording change, view destruction or restart silently drops stale work. After the parent
 * summary ends, a 30 s settle window keeps the skeleton up before falling back to the placeholder.
 */
package com.lorretia.app.ui.detail.summary

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewmodel.CreationExtras
import com.lorretia.app.base.TCBaseFragment
import com.lorretia.app.databinding.FragmentFastSummaryBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.millisecondFormatTimeDefault
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.http.kAudioApi
import com.lorretia.app.http.entity.QuickLookEntity
import com.lorretia.app.http.loadHttp
import com.lorretia.app.ui.detail.OnAudioDetailCallback
import com.lorretia.app.view.Toasty
import androidx.lifecycle.lifecycleScope

/**
 * The host Activity must implement OnAudioDetailCallback, and newInstance sets detailEntity before
 * any view exists.
 */
class FastSummaryFragment : TCBaseFragment<FragmentFastSummaryBinding>() {

    // ===== 数据状态 =====
    private var detailEntity: AudioDetailEntity? = null       // 音频详情实体
    /**
     * Assigned in onAttach, so click and seek handlers that call it are only safe once the
     * fragment is attached.
     */
    private lateinit var callback: OnAudioDetailCallback      // 宿主 Activity 回调接口
    private var hasQuickLookResult = false                    // 是否已有快速摘要结果
    /**
     * Together with hasQuickLookResult, this lets showPlaceholder redraw the last card instead of
     * the empty placeholder; it may hold null when a successful state was followed by a failed
     * fetch.
     */
    private var lastQuickLookEntity: QuickLookEntity? = null  // 最近一次快速摘要数据（用于重建）
    /** 父级完整摘要是否处于生成中 */
    private var isParentSummaryProcessing = false

    /**
     * 父级完整摘要由「生成中」变为非生成中后的等待窗口内为 true；
     * 在截止时间前，非 success 状态仍展示骨架并继续轮询，避免过早 [showPlaceholder]。
     */
    private var isWaitingFastSummaryAfterParentDone: Boolean = false

    /** [SystemClock.elapsedRealtime] 截止时间，与 [fastSummarySettleWindowMs] 配合使用 */
    private var fastSummarySettleDeadlineElapsedMs: Long = 0L

    // ===== 轮询控制 =====
    private val handler = Handler(Looper.getMainLooper())
    private var pollRunnable: Runnable? = null
    /**
     * Each new query chain takes ++pollGeneration, and anything holding an older value returns
     * early; for example, a tick posted with gen 3 does nothing once updateDetailEntity has raised
     * the counter to 4.
     */
    private var pollGeneration = 0                          // 代数计数器，防止旧任务误执行
    private val pollIntervalMs = 12000L                     // 轮询间隔

    /** [beginPolling] 在视图创建前调用时，待 [init] 中再执行一次 [beginPolling]。 */
    private var pendingBeginPolling = false

    /**
     * Gates performTick and startPolling; stopPollingInternal clears it without touching
     * pollGeneration.
     */
    private var isPolling = false

    /** 父摘要结束后等待快速摘要就绪的时间窗口 */
    private val fastSummarySettleWindowMs = 30_000L

    // ===== 生命周期 =====

    override fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFastSummaryBinding {
        return FragmentFastSummaryBinding.inflate(inflater)
    }

    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun init() {
        // The view reports seconds and the host seeks in milliseconds, so 75 becomes 75000 before
        // being passed to onAudioPlayChange.
        bindingOrNull?.fastSummaryView?.onSeekToTime = { seconds ->
            val timeMs = seconds * 1000
            this@FastSummaryFragment.callback.onAudioPlayChange(timeMs)
            Toasty.show("时间已定位到 ${timeMs.millisecondFormatTimeDefault()}")
        }

        bindingOrNull?.fastSummaryNoView?.summaryTemplateLayout?.setOnSingleClickListener {
            callback.onRequestChooseAISummaryTemplateFromFastTab()
        }

        bindingOrNull?.fastSummaryNoView?.summaryButton?.setOnSingleClickListener {
            callback.onRequestStartAISummaryFromFastTab()
        }

        // A beginPolling that arrived before the binding existed only set the flag, so it is
        // replayed here; otherwise a poll still marked running gets its skeleton back.
        if (pendingBeginPolling) {
            pendingBeginPolling = false
            beginPolling()
        } else if (isPolling && !isSkeletonVisible()) {
            showSkeletonLoading()
        }
    }

    override fun loadData() {
        // A visible skeleton means a poll is already waiting, so no extra first query is issued.
        if (isSkeletonVisible()) return
        refreshFastSummaryFromResumeKeyWordState()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the polling that onPause stopped while the skeleton is still waiting.
        if (isSkeletonVisible() && !isPolling) startPolling(++pollGeneration)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? yields null for a context without the interface, which turns into this exception.
        callback = context as? OnAudioDetailCallback
            ?: throw RuntimeException("Activity 必须实现 OnAudioDetailCallback")
    }

    override fun onDestroyView() {
        stopPollingInternal()
        // Raising the generation after stopping makes HTTP replies that land once the view is gone
        // return early.
        pollGeneration++
        super.onDestroyView()
    }

    /** 暂停时中断轮询 */
    override fun onPause() {
        stopPollingInternal()
        // The skeleton itself stays visible while paused, which is how onResume knows to restart
        // polling.
        if (!isSkeletonVisible()) {
            bindingOrNull?.fastSummarySkeleton?.stopAnimating()
        }
        super.onPause()
    }

    /** 同步当前播放时间到快速摘要视图 */
    fun setCurrentTimeMs(timeMs: Long) {
        bindingOrNull?.fastSummaryView?.setCurrentTimeMs(timeMs)
    }

    // ===== 公开 API =====

    /**
     * 同步父摘要是否处于生成中。
     */
    fun syncParentSummaryProcessing(processing: Boolean) {
        // Repeated calls with the same value are no-ops, so duplicate syncs neither restart
        // polling nor reset the settle window.
        if (isParentSummaryProcessing == processing) return
        isParentSummaryProcessing = processing
        // Before the view exists only the flag is stored; later refreshes and
        // waitOrShowPlaceholder read it.
        if (!isViewCreated) return
        if (processing) {
            // 不重置 [hasQuickLookResult]：上一轮若已有快速摘要，仍展示 [lastQuickLookEntity] 重建
            isWaitingFastSummaryAfterParentDone = false
            fastSummarySettleDeadlineElapsedMs = 0L
            if (!isSkeletonVisible() && !isPolling) {
                showSkeletonLoading()
                startPolling(++pollGeneration)
            }
        } else {
            // 父摘要刚结束：在等待窗口内继续轮询，不立刻 showPlaceholder
            if (isPolling || isSkeletonVisible()) {
                isWaitingFastSummaryAfterParentDone = true
                fastSummarySettleDeadlineElapsedMs =
                    SystemClock.elapsedRealtime() + fastSummarySettleWindowMs
                showSkeletonLoading()
                if (!isPolling) {
                    startPolling(++pollGeneration)
                } else {
                    // An immediate tick checks the state now rather than up to 12 s later; the
                    // already posted runnable keeps its own schedule.
                    performTick(pollGeneration)
                }
            }
        }
    }

    /**
     * 更新详情实体；录音变化时重置轮询与快速摘要状态。
     */
    fun updateDetailEntity(entity: AudioDetailEntity) {
        val previousRecordingId = detailEntity?.id
        detailEntity = entity
        // A different id counts as a change, and so does a missing previous entity. The generation
        // is raised first so replies in flight for the old recording are dropped.
        if (previousRecordingId == null || entity.id != previousRecordingId) {
            pollGeneration++
            stopPollingInternal()
            pendingBeginPolling = false
            isWaitingFastSummaryAfterParentDone = false
            fastSummarySettleDeadlineElapsedMs = 0L
            hasQuickLookResult = false
            lastQuickLookEntity = null
        }
        if (!isViewCreated) return
        refreshFastSummaryFromResumeKeyWordState()
    }

    // ===== 核心逻辑 =====

    /**
     * 查询 resumeKeyWordState 并决定后续行为。
     *
     * @param recordingId 当前录音 ID
     * @param gen 本次轮询代数，与 [pollGeneration] 不一致时忽略结果
     * @param fromTick true 为轮询周期内调用
     */
    private fun queryState(recordingId: Int, gen: Int, fromTick: Boolean) {
        val params = mapOf("recordingId" to recordingId)
        lifecycleScope.loadHttp({
            kAudioApi.resumeKeyWordState(params)
        }, { data ->
            if (gen != pollGeneration) return@loadHttp

            // Normalises null and casing, so " Success " and a null body become "success" and ""
            // respectively.
            val state = (data ?: "").trim().lowercase()
            if (fromTick) {
                when (state) {
                    "success" -> {
                        // 拉取快速摘要并通知宿主
                        isWaitingFastSummaryAfterParentDone = false
                        fastSummarySettleDeadlineElapsedMs = 0L
                        stopPollingInternal()
                        fetchQuickLook(recordingId)
                        // The host is notified only on this tick path; a first query that already
                        // sees "success" shows the result without calling onFastSummaryGenerated.
                        this.callback.onFastSummaryGenerated()
                    }
                    "process" -> {
                        if (!isSkeletonVisible()) showSkeletonLoading()
                    }
                    else -> {
                        // For any other state, the skeleton stays while inside the settle window.
                        // Outside it, polling stops and the placeholder shows only when the parent
                        // summary is idle; while the parent still runs, ticks continue silently.
                        if (shouldKeepWaitingFastSummaryAfterParentDone()) {
                            if (!isSkeletonVisible()) showSkeletonLoading()
                        } else if (!isParentSummaryProcessing) {
                            stopPollingInternal()
                            showPlaceholder()
                        }
                    }
                }
            } else {
                // 非轮询周期的首次查询，根据结果直接展示
                if (state == "success") {
                    isWaitingFastSummaryAfterParentDone = false
                    fastSummarySettleDeadlineElapsedMs = 0L
                    // The result view is shown before fetching so the skeleton does not linger
                    // while quickLookQry runs.
                    showResultContent()
                    fetchQuickLook(recordingId)
                } else if (state == "process") {
                    showSkeletonLoading()
                    // Reuses the generation just taken by the refresh, so startPolling's check
                    // passes.
                    startPolling(gen)
                } else {
                    waitOrShowPlaceholder(gen)
                }
            }
        }, { _, _ ->
            if (gen != pollGeneration || fromTick) return@loadHttp
            waitOrShowPlaceholder(gen)
        }, false)
    }

    /** A first query without a summary keeps waiting while the parent summary may still bring one. */
    private fun waitOrShowPlaceholder(gen: Int) {
        if (isParentSummaryProcessing || shouldKeepWaitingFastSummaryAfterParentDone()) {
            showSkeletonLoading()
            startPolling(gen)
        } else {
            showPlaceholder()
        }
    }

    /**
     * 查询一次 resumeKeyWordState 刷新快速摘要；
     * 详情未成功且父摘要不在生成中时直接展示占位。
     */
    private fun refreshFastSummaryFromResumeKeyWordState() {
        val entity = detailEntity ?: return
        val recordingId = entity.id
        // Ids of zero or below are treated as having no recording, so nothing is queried.
        if (recordingId <= 0) return
        // While polling, the ticks own the UI, so a refresh would only race them.
        if (isPolling) return
        // If the detail is not "success" and no parent summary is running, the placeholder is
        // shown without any network call.
        if (entity.state != "success" && !isParentSummaryProcessing) {
            showPlaceholder()
            return
        }
        val gen = ++pollGeneration
        queryState(recordingId, gen, fromTick = false)
    }

    /**
     * 调用 quickLookQry 获取摘要数据并渲染到界面。
     *
     * @param recordingId 当前录音 ID，与 [detailEntity] 不一致时忽略结果
     */
    private fun fetchQuickLook(recordingId: Int) {
        val params = mapOf("recordingId" to recordingId)
        // Without the view nothing is fetched and hasQuickLookResult stays false.
        if (bindingOrNull?.fastSummaryView == null) return

        // 避免骨架卡住：quickLook 进行中
        showResultContent()

        lifecycleScope.loadHttp(
            { kAudioApi.quickLookQry(params) },
            { entity ->
                if (detailEntity?.id != recordingId) return@loadHttp
                isWaitingFastSummaryAfterParentDone = false
                fastSummarySettleDeadlineElapsedMs = 0L
                hasQuickLookResult = true
                lastQuickLookEntity = entity
                showQuickLookResult(entity)
            },
            { _, _ ->
                // quickLook 拉取失败时以空数据渲染，避免页面卡骨架
                if (detailEntity?.id != recordingId) return@loadHttp
                isWaitingFastSummaryAfterParentDone = false
                fastSummarySettleDeadlineElapsedMs = 0L
                // A failed fetch still marks a result as present with a null entity, so later
                // showPlaceholder calls redraw an empty card instead of the placeholder.
                hasQuickLookResult = true
                lastQuickLookEntity = null
                showQuickLookResult(null)
            },
            false
        )
    }

    // ===== UI 状态控制 =====

    /** 隐藏骨架屏并停止动画，不改变其他视图的显隐 */
    private fun hideSkeleton() {
        bindingOrNull?.fastSummarySkeleton?.run {
            stopAnimating()
            GONE()
        }
    }

    /** 骨架屏是否处于可见状态 */
    private fun isSkeletonVisible(): Boolean = bindingOrNull?.fastSummarySkeleton?.visibility == View.VISIBLE

    /**
     * 隐藏骨架和无结果占位，显示快速摘要视图。
     */
    private fun showResultContent() {
        hideSkeleton()
        bindingOrNull?.fastSummaryNoView?.GONE()
        bindingOrNull?.fastSummaryView?.VISIBLE()
    }

    /** 展示骨架屏动画（轮询等待期间的加载状态） */
    private fun showSkeletonLoading() {
        bindingOrNull?.fastSummaryView?.GONE()
        bindingOrNull?.fastSummaryNoView?.GONE()
        bindingOrNull?.fastSummarySkeleton?.run {
            setSkeletonTitle("正在生成会议摘要和关键词 ...")
            VISIBLE()
            startAnimating()
        }
    }

    /** 展示无结果占位视图 */
    private fun showPlaceholder() {
        // 已有快速摘要时保持卡片展示，避免被骨架或占位盖住
        if (hasQuickLookResult) {
            showQuickLookResult(lastQuickLookEntity)
            return
        }
        isWaitingFastSummaryAfterParentDone = false
        fastSummarySettleDeadlineElapsedMs = 0L
        hideSkeleton()
        // 详情已成功但无结果明细时，展示空的快速摘要视图
        val showRegenerate =
            detailEntity?.state == "success" && detailEntity?.convertZXEntity()?.resultDetail.isNullOrEmpty()
        if (showRegenerate) {
            bindingOrNull?.fastSummaryNoView?.GONE()
            bindingOrNull?.fastSummaryView?.VISIBLE()
            bindingOrNull?.fastSummaryView?.apply(null)
        } else {
            bindingOrNull?.fastSummaryView?.GONE()
            bindingOrNull?.fastSummaryNoView?.VISIBLE()
        }
    }

    /**
     * 渲染快速摘要数据到界面。
     *
     * @param data 摘要实体，null 时以空数据渲染
     */
    private fun showQuickLookResult(data: QuickLookEntity?) {
        showResultContent()
        bindingOrNull?.fastSummaryView?.apply(data)
    }

    // ===== 轮询机制 =====

    /**
     * 启动轮询。
     *
     * @param gen 代数，与当前 [pollGeneration] 不匹配时直接返回
     */
    private fun startPolling(gen: Int) {
        if (gen != pollGeneration) return
        // Both calls run immediately: the first query goes out now and the next tick is posted for
        // 12 s later.
        if (isPolling) return
        isPolling = true
        performTick(gen)
        scheduleNextTick(gen)
    }

    /** 安排下一轮轮询定时任务 */
    private fun scheduleNextTick(gen: Int) {
        // Cancelling first keeps at most one runnable pending on the handler.
        stopRunnable()
        val entity = detailEntity ?: return
        if (entity.id <= 0) return

        val runnable = Runnable {
            // The runnable re-checks the binding, the generation and isPolling because the view or
            // chain may have changed while it was queued.
            if (bindingOrNull == null) return@Runnable
            if (gen != pollGeneration) return@Runnable
            if (!isPolling) return@Runnable
            performTick(gen)
            // Rescheduling happens before the async reply arrives; if that reply is "success",
            // stopPollingInternal removes the runnable posted here.
            scheduleNextTick(gen)
        }
        pollRunnable = runnable
        handler.postDelayed(runnable, pollIntervalMs)
    }

    /** 执行单次轮询：检查代数 → 校验状态 → 调用 queryState */
    private fun performTick(gen: Int) {
        if (!isPolling) return
        // A tick from an outdated chain stops polling instead of querying.
        if (gen != pollGeneration) {
            stopPollingInternal()
            return
        }

        val entity = detailEntity ?: run {
            stopPollingInternal()
            return
        }
        val recordingId = entity.id
        if (recordingId <= 0) {
            stopPollingInternal()
            return
        }

        queryState(recordingId, gen, fromTick = true)
    }

    /** 父摘要已结束但仍在等待窗口内时，继续等待快速摘要 */
    private fun shouldKeepWaitingFastSummaryAfterParentDone(): Boolean {
        if (!isWaitingFastSummaryAfterParentDone) return false
        // elapsedRealtime is monotonic, so wall-clock changes cannot stretch or cut the 30 s
        // window. An expired window clears both fields, so later calls return false at once.
        val stillWithinWindow = SystemClock.elapsedRealtime() < fastSummarySettleDeadlineElapsedMs
        if (!stillWithinWindow) {
            isWaitingFastSummaryAfterParentDone = false
            fastSummarySettleDeadlineElapsedMs = 0L
        }
        return stillWithinWindow
    }

    /** 停止轮询（不重置代数，用于条件不满足时暂停） */
    private fun stopPollingInternal() {
        isPolling = false
        stopRunnable()
    }

    /** 取消并清除待执行的轮询 Runnable */
    private fun stopRunnable() {
        pollRunnable?.let { handler.removeCallbacks(it) }
        pollRunnable = null
    }

    /**
     * 开始轮询等待快速摘要生成完成。
     */
    fun beginPolling() {
        val entity = detailEntity ?: return
        if (entity.id <= 0) return

        // 标记父摘要生成中，并清除等待窗口与上一次快速摘要结果
        isParentSummaryProcessing = true
        isWaitingFastSummaryAfterParentDone = false
        fastSummarySettleDeadlineElapsedMs = 0L
        // Clearing the old result stops showPlaceholder from redrawing a previous card during the
        // new run.
        hasQuickLookResult = false
        lastQuickLookEntity = null

        if (bindingOrNull == null) {
            pendingBeginPolling = true
            return
        }
        pendingBeginPolling = false

        showSkeletonLoading()

        // Stopping before taking a new generation replaces any chain already running rather than
        // letting startPolling return early.
        stopPollingInternal()
        startPolling(++pollGeneration)
    }

    companion object {
        fun newInstance(detailEntity: AudioDetailEntity): FastSummaryFragment {
            val fragment = FastSummaryFragment()
            // Set directly on the field, so the first updateDetailEntity with the same id keeps
            // existing state instead of resetting it.
            fragment.detailEntity = detailEntity
            return fragment
        }
    }
}
