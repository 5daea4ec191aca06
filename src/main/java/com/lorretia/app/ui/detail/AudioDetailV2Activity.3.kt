package com.lorretia.app.ui.detail

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityAudioDetailV2Binding
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.http.entity.AudioZxSceneEntity
import com.lorretia.app.ui.audio.AudioRecordViewModel
import com.lorretia.app.ui.audio.data.AudioRecordCacheManager
import com.lorretia.app.ui.audio.data.UploadFilePathStorage
import com.lorretia.app.ui.audio.uploader.UploadManager
import com.lorretia.app.ui.detail.note.AudioNoteFragment
import com.lorretia.app.ui.detail.share.AudioShareLinkExpiredType
import com.lorretia.app.ui.detail.share.AudioShareLinkTypeEnum
import com.lorretia.app.ui.detail.transfer.AudioTransferFragment
import com.lorretia.app.ui.record.AudioHistoryViewModel
import com.lorretia.app.ui.vip.VipViewModel
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.ShareUtils
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.Toasty
import kotlinx.coroutines.launch
import kotlin.math.abs
import java.io.File

class AudioDetailV2Activity : TCBaseActivity<ActivityAudioDetailV2Binding>(),
    OnAudioDetailCallback {

    private val audioDetailViewModel: AudioDetailViewModel by viewModels()
    private val audioRecordViewModel: AudioRecordViewModel by viewModels()
    private val audioHistoryViewModel: AudioHistoryViewModel by viewModels()
    private val vipViewModel: VipViewModel by viewModels()

    internal var detailEntity: AudioDetailEntity? = null

    internal var recordingId: Int = 0

    /** 当前所在的外层页索引 */
    private var currentOuter: Int = 0

    /** 外层页对应的 Fragment 列表 */
    private var recordOuterFragments: List<Fragment> = emptyList()

    /** 场景列表，由 [getSceneList] 成功回调写入 */
    private var audioZxSceneList: List<AudioZxSceneEntity>? = null

    private val localLogPage: String get() = "$pageName/AudioDetailV2Activity"

    private val recordOuterCount: Int get() = recordOuterFragments.size


    private fun fileUploadListen() {
        // 监听文件上传状态
        lifecycleScope.launch {
            UploadManager.globalStatusFlow.collect(
                FileUploadStatusCollector(this@AudioDetailV2Activity)
            )
        }
    }

    /**
     * 查找本地音频文件。通过 [UploadFilePathStorage] 或 [AudioRecordCacheManager] 获取文件路径。
     * @return 音频文件，两处均无路径时返回空路径文件
     */
    private fun findAudioFile(): File {
        var path: String? = UploadFilePathStorage.getFilePath(recordingId)
        // The source is decided before the fallback runs, so the log shows where the path came
        // from.
        val source = if (!path.isNullOrEmpty()) "pathStorage" else "cache"
        if (path.isNullOrEmpty()) {
            val tempData = AudioRecordCacheManager.get(recordingId)
            path = tempData?.filePath ?: ""
        }
        // When neither store has a path, the File built here is reported as missing by
        // isAudioValid, which then shows the lost-audio dialog.
        val file = File(path ?: "")
        LogUtils.i(
            TAG,
            "findAudioFile id=$recordingId source=$source path=${file.absolutePath} " +
                    "exists=${file.exists()} size=${file.length()}"
        )
        return file
    }

    /**
     * 在视图树中深度优先查找第一个 [NestedScrollView]。
     * 跳过 [View.GONE] 的分支。
     *
     * @param view 待遍历的根视图
     * @return 第一个未 GONE 的 NestedScrollView，未找到则返回 null
     */
    private fun findFirstNestedScroll(view: View): NestedScrollView? {
        // Branches that are GONE are skipped, so a hidden page's scroller is never returned.
        if (view.visibility == View.GONE) return null
        if (view is NestedScrollView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val find = findFirstNestedScroll(view.getChildAt(i))
                if (find != null) return find
            }
        }
        return null
    }

    /**
     * 在视图树中深度优先查找第一个 [RecyclerView]。
     * 跳过 [View.GONE] 的分支；RecyclerView 自身即视为可滚动容器（不校验
     * `canScrollVertically`）。
     *
     * @param view 待遍历的根视图
     * @return 第一个未 GONE 的 RecyclerView，未找到则返回 null
     */
    private fun findFirstScrollableRecyclerView(view: View): RecyclerView? {
        if (view.visibility == View.GONE) return null
        if (view is RecyclerView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val find = findFirstScrollableRecyclerView(view.getChildAt(i))
                if (find != null) return find
            }
        }
        return null
    }

    /**
     * 定位当前 tab 内的主要内容 RecyclerView。
     *
     * 1. 转写 tab：仅在成功视图可见时取 recyclerView，否则返回 null；
     * 2. 笔记 tab：取 rv_notes；
     * 3. 其他：交给 [findFirstScrollableRecyclerView] 深度遍历 root。
     */
    private fun findPrimaryContentRecyclerView(root: View, frag: Fragment?): RecyclerView? {
        if (frag is AudioTransferFragment) {
            val successView: View? = root.findViewById(R.id.audio_transfer_success_view)
            // Loading and error states of the transcript tab report no list, so only a visible
            // success view counts as scrollable content.
            if (!(successView != null && successView.visibility == View.VISIBLE)) return null
            return root.findViewById<View>(R.id.recyclerView) as? RecyclerView
        }
        if (frag is AudioNoteFragment) {
            return root.findViewById<View>(R.id.rv_notes) as? RecyclerView
        }
        return findFirstScrollableRecyclerView(root)
    }

    /**
     * 查找 (x, y) 处可选中文本的 [TextView]，坐标相对 [view] 自身。
     * 子 View 从后往前遍历，上层优先命中。
     */
    private fun findSelectableTextChild(view: View, x: Int, y: Int): TextView? {
        if (view.visibility != View.VISIBLE) return null
        // The bounds test includes the right and bottom edges. Invisible and GONE views, and their
        // whole subtrees, are skipped above.
        if (x >= 0 && y >= 0 && x <= view.width && y <= view.height) {
            if (view is TextView && view.isTextSelectable) return view
            if (view is ViewGroup) {
                for (i in view.childCount - 1 downTo 0) {
                    val child = view.getChildAt(i)
                    val find = findSelectableTextChild(
                        child,
                        x - child.left + child.scrollX,
                        y - child.top + child.scrollY
                    )
                    if (find != null) return find
                }
            }
        }
        return null
    }

    /** 生成摘要分享链接，成功后把完整链接交给 [callback]。 */
    private fun generateShareLinkForSheet(
        entity: AudioDetailEntity,
        type: AudioShareLinkExpiredType,
        shareFlag: Boolean,
        extraShareFlag: Boolean,
        callback: (String) -> Unit,
    ) {
        showLoading("链接生成中")
        audioDetailViewModel.generateShareLink(
            entity.id,
            entity.recordingNo ?: "",
            AudioShareLinkTypeEnum.summary,
            type,
            shareFlag,
            extraShareFlag
        ) { success, shortCode ->
            dismissLoading()
            if (success) {
                callback(ShareUtils.buildShareLinkUrl(shortCode))
            } else {
                Toasty.show("链接生成失败~")
            }
        }
    }

    private fun getSceneList() {
        audioDetailViewModel.getSceneList { success, sceneList ->
            if (success) {
                // The list is only replaced on success. A failure keeps whatever was stored
                // before, which may still be null.
                audioZxSceneList = sceneList
            } else {
                lifecycleScope.launch {
                    LogUtils.e(TAG, "getSceneList failed")
                }
            }
        }
    }


    // ==================== Morph pan (expand/collapse via pull) ====================
    //
    // 纵向拖动手势驱动 recordPlayBar 的 morphProgress（展开/收起）；
    // 横向位移先胜出时放弃接管，事件按正常路径分发。

    /** ACTION_DOWN 时记录的按下坐标（rawX / rawY）。 */
    private var morphPanStartRawX: Float = 0f
    private var morphPanStartRawY: Float = 0f

    /** ACTION_DOWN 时记录的 morphProgress，作为本次拖拽的起始基准。 */
    private var morphPanStartProgress: Float = 0f

    /** ACTION_DOWN 后是否仍在评估：水平赢得手势就取消评估，纵向走完才进入 drag 状态。 */
    private var morphPanCapturing: Boolean = false

    /** 是否已经进入纵向 drag（锁定后续 MOVE 都按垂直处理）。 */
    private var morphPanDragging: Boolean = false

    /** 当前回弹动画 animator，便于 ACTION_DOWN 时打断。 */
    private var morphPanAnimator: ValueAnimator? = null

    /**
     * 处理纵向 pan 手势。
     *
     * 手势判定流水：
     *  1. ACTION_DOWN：记录 raw 坐标与初始 morphProgress，进入 capturing，并打断回弹动画。
     *  2. ACTION_MOVE：未进入 drag 时，横向位移超过 touch slop 且大于纵向则取消本次评估；
     *     纵向位移超过 touch slop 且大于横向时，满足「下拉 + 内容在顶部 + progress < 1」
     *     或「上拉 + progress > 0」才进入 drag。
     *  3. 进入 drag 后：[intercept] 为 true 时只返回 true；否则按位移推进 morphProgress。
     *  4. ACTION_UP / CANCEL：执行回弹到 0 / 1，并返回 true 吃掉事件。
     *
     * @param scrollerOverride 已拿到的内容 scroller，null 则现场查询。
     * @return true 表示事件已被消费（不应再转交 super.dispatchTouchEvent）。
     */
    private fun handleMorphPanTouch(
        event: MotionEvent,
        intercept: Boolean,
        scrollerOverride: View? = null,
    ): Boolean {
        val touchSlop = ViewConfiguration.get(this).scaledTouchSlop
        // This is the drag length that maps to a full 0 to 1 change of morphProgress.
        val dragDistancePx = 120f * resources.displayMetrics.density

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                morphPanStartRawX = event.rawX
                morphPanStartRawY = event.rawY
                morphPanStartProgress = viewBinding.recordPlayBar.morphProgress
                morphPanCapturing = true
                morphPanDragging = false
                // 如果上一次回弹的 animator 还在动画，这里打断
                morphPanAnimator?.cancel()
                // ACTION_DOWN is never consumed, so children still receive the down and can start
                // their own gestures.
                return false
            }

            MotionEvent.ACTION_MOVE -> {
                // After the gesture has been abandoned, the remaining moves are not taken over and
                // follow normal dispatch.
                if (!morphPanCapturing) return morphPanDragging
                val rawDx = event.rawX - morphPanStartRawX
                val rawDy = event.rawY - morphPanStartRawY

                // The horizontal check runs only before a drag is locked. Once dragging, sideways
                // movement no longer cancels the pan.
                if (!morphPanDragging && abs(rawDx) > touchSlop && abs(rawDx) > abs(rawDy)) {
                    // 横向赢了，放弃本次 pan 评估
                    morphPanCapturing = false
                    return false
                }

                val scroller = scrollerOverride ?: currentContentScroller()

                val scrollerAtTop = isScrollerAtTop(scroller)
                val progress = viewBinding.recordPlayBar.morphProgress

                if (!morphPanDragging) {
                    // 评估阶段：必须纵向位移明显大于横向，才认定本手势是 pan
                    if (abs(rawDy) <= touchSlop || abs(rawDy) <= abs(rawDx)) {
                        return false
                    }

                    // 下拉：内容已到顶且 progress 未到 1；上拉：progress 未到 0
                    val canStartDrag = (scrollerAtTop && rawDy > 0 && progress < 1f) ||
                            (progress > 0f && rawDy < 0)

                    if (!canStartDrag) return false

                    // 切换到纵向 drag 状态：请求父容器不再拦截后续事件
                    morphPanDragging = true
                    // Both the start Y and the start progress are re-anchored at the moment the
                    // drag is accepted, so the slop already travelled does not make the bar jump
                    // when the drag begins.
                    morphPanStartRawY = event.rawY
                    morphPanStartProgress = progress
                    // This keeps the scroller's parent from stealing the rest of the stream while
                    // progress follows the finger.
                    scroller?.parent?.requestDisallowInterceptTouchEvent(true)
                }

                // 拦截阶段只声明接管，不改变 progress
                if (intercept) return true

                // 拖拽阶段：计算新的 morphProgress
                val newDy = event.rawY - morphPanStartRawY
                // 跟手方向：向下拖（rawY 变大）→ progress 增大；向上拖 → progress 减小
                val delta = newDy / dragDistancePx
                // A 120dp drag moves the progress across its full range. At density 3 that is
                // 360px, so dragging 180px down from 0.2 gives 0.7. Results beyond 0..1 are
                // clamped.
                val target = morphPanStartProgress + delta
                val clamped = target.coerceIn(0f, 1f)
                viewBinding.recordPlayBar.morphProgress = clamped
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val wasDragging = morphPanDragging
                morphPanCapturing = false
                morphPanDragging = false
                // A gesture that never became a drag is left unconsumed, so a normal tap or scroll
                // release still reaches the content.
                if (!wasDragging) return false

                // 决定回弹目标：跟随当前 progress 就近吸附
                val totalDy = event.rawY - morphPanStartRawY
                val progress = viewBinding.recordPlayBar.morphProgress
                // 位移判定：总位移超过 4 倍 touch slop 视为有意展开/收起；否则按当前 progress 就近吸附
                val swipedUpEnough = totalDy < -touchSlop * 4
                val swipedDownEnough = totalDy > touchSlop * 4
                val target = when {
                    swipedDownEnough -> 1f
                    swipedUpEnough -> 0f
                    progress > 0.5f -> 1f
                    else -> 0f
                }
                animateMorphTo(target)
                return true
            }
        }
        return false
    }

    /**
     * 判断 scroller 是否滚到顶部。null（无滚动视图）默认视为顶部；
     * RecyclerView 在 scroll offset 不大于 0 时也视为顶部。
     */
    private fun isScrollerAtTop(scroller: View?): Boolean {
        return when (scroller) {
            null -> true
            else -> !scroller.canScrollVertically(-1) ||
                    (scroller is RecyclerView && scroller.computeVerticalScrollOffset() <= 0)
        }
    }

    /** 触点是否落在 [rv] 内可选中文本的 TextView 上。 */
    private fun isTouchOnSelectableText(rv: RecyclerView, x: Float, y: Float): Boolean {
        val child = rv.findChildViewUnder(x, y) ?: return false
        return findSelectableTextChild(
            child,
            (x - child.left + child.scrollX).toInt(),
            (y - child.top + child.scrollY).toInt()
        ) != null
    }

    private fun isCurrentTabSummary(): Boolean {
        // The summary tab is outer page 1 with local sub-page 0.
        return currentOuter == 1 && localSubFromGlobal(viewBinding.viewPager2.currentItem) == 0
    }

    /**
     * 判断音频是否可用：有播放 url 或本地文件存在即可用；
     * 否则弹窗提示音频丢失并返回 false。
     */
    private fun isAudioValid(): Boolean {
        // A non-empty playback URL makes the audio valid without touching local storage. The file
        // lookup only runs when the URL is null or empty.
        if (detailEntity?.recordingUrl != null && detailEntity?.recordingUrl!!.isNotEmpty()) {
            LogUtils.i(TAG, "isAudioValid 有url ${detailEntity?.recordingUrl}")
            return true
        }
        val file = findAudioFile()
        if (file.exists()) {
            LogUtils.i(TAG, "isAudioValid 有文件 ${file.absolutePath}")
            return true
        }
        LogUtils.e(TAG, "isAudioValid 没有文件&url [${file.absolutePath}] [$detailEntity]")
        CustomDialog(this).setDialogTitle("温馨提示")
            .setDialogMessage("由于APP卸载或删除等原因导致该音频丢失，无法播放或转写")
            .setSingleButton("我知道了") { }
            .show()
        return false
    }

    // ========== Tab area hide/show on scroll (录音播放页 tab 区自动收起) ==========
    //
    // 内容区滚动增量累计达到阈值时收起 / 显示 tab 区。

    /** tab 区当前是否处于收起态。 */
    private var tabAreaHidden: Boolean = false

    /** tab 区收起/显示动画是否进行中。 */
    private var tabAreaAnimating: Boolean = false

    /** 累积滑动量，达到阈值才执行 tab 隐藏/显示，防抖 */
    private var scrollAccumulatedDelta: Float = 0f

    /**
     * 处理内容区滚动增量，按同方向累计位移收起 / 显示 tab 区。
     *
     * - |dy| ≤ 1 或动画进行中：忽略；
     * - 可滚动余量不足：重置累计值并恢复显示；
     * - 同时到顶和到底：忽略；到顶：重置累计值并恢复显示；
     * - 方向反转时重置累计值；累计达阈值才执行收起/展开。
     *
     * @param isAtTop 内容是否已到顶
     * @param isAtBottom 内容是否已到底
     * @param dy 本次滚动增量
     */
    private fun handleScrollDelta(isAtTop: Boolean, isAtBottom: Boolean, dy: Int) {
        // Deltas of 1px or less are treated as jitter. While an animation runs, deltas are dropped
        // rather than accumulated.
        if (abs(dy) <= 1) return
        if (tabAreaAnimating) return
        // The limit is 40dp; at density 2.75 that is 110px of same-direction scrolling before the
        // tab area toggles.
        val thresholdPx = 40f * resources.displayMetrics.density

        // 可滚动余量不足以支撑收起：重置累计值并恢复显示
        if (!hasEnoughScrollableOverflowForTabHide()) {
            scrollAccumulatedDelta = 0f
            if (tabAreaHidden) setTabAreaHidden(hidden = false, animated = true)
            return
        }

        // When the content is at both ends at once, the tab state is left exactly as it is.
        if (isAtTop && isAtBottom) {
            return
        }

        // Reaching the top always brings the tab area back and starts counting again from zero.
        if (isAtTop) {
            scrollAccumulatedDelta = 0f
            if (tabAreaHidden) setTabAreaHidden(hidden = false, animated = true)
            return
        }

        // 方向反转时重置累计值
        val dirFlip = (dy > 0 && scrollAccumulatedDelta < 0f) || (dy < 0 && scrollAccumulatedDelta > 0f)
        if (dirFlip) scrollAccumulatedDelta = 0f

        scrollAccumulatedDelta += dy
        when {
            scrollAccumulatedDelta > thresholdPx && !tabAreaHidden -> {
                scrollAccumulatedDelta = 0f
                setTabAreaHidden(hidden = true, animated = true)
            }

            scrollAccumulatedDelta < -thresholdPx && tabAreaHidden -> {
                scrollAccumulatedDelta = 0f
                setTabAreaHidden(hidden = false, animated = true)
            }
        }
    }

    /**
     * 判断给定滚动视图的可滚动余量是否足以触发 tab 收起。
     *
     *  1. 可滚动余量 = `computeVerticalScrollRange - computeVerticalScrollExtent`
     *     （WebView 用内容高度 × 缩放比与自身高度之差）；
     *  2. tab 区已收起时额外计入其展开高度。
     *
     * 余量大于 120dp 才允许 tab 折叠。
     */
    private fun hasEnoughScrollableOverflowForTabHide(scroller: View? = currentAttachedScroller()): Boolean {
        val (extent, range) = when (scroller) {
            is RecyclerView -> scroller.computeVerticalScrollExtent() to
                    scroller.computeVerticalScrollRange()

            is NestedScrollView -> scroller.computeVerticalScrollExtent() to
                    scroller.computeVerticalScrollRange()

            is WebView -> scroller.height to (scroller.contentHeight * scroller.scale).toInt()

            else -> return false
        }

        // A non-positive extent means the view is not laid out yet. A range no larger than the
        // extent means there is nothing to scroll.
        if (extent <= 0 || range <= extent) return false
        val thresholdPx = 120f * resources.displayMetrics.density
        val available = (range - extent).coerceAtLeast(0)
        // 已收起时把 tab 区展开高度计入余量
        val total = if (tabAreaHidden) available + tabAreaExpandedHeightPx() else available
        return total > thresholdPx
    }


}
