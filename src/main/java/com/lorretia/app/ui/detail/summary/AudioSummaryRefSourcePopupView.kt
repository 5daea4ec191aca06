/*
 * Shows a bottom-sheet overlay, added straight onto an activity's decor view, that lists the
 * reference sources for one ref key of a recording. show() removes any earlier instance, sets the
 * recording id, key, view model and seek callback, adds the view full-screen and only then calls
 * attach(), which wires the list and gestures and starts the first page load. Pages come from
 * summaryRefQryList, and each row's JSON is flattened into the shared items list that the adapter
 * reads. A backdrop tap, a long enough downward drag or hide() removes the view, and the dismissed
 * flag keeps removal from running twice.
 */
package com.lorretia.app.ui.detail.summary

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorretia.app.R
import com.lorretia.app.databinding.PopSummaryRefSourceBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.setOnClickListenerWithLocalLog
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.AudioSummaryRefItemEntity
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import java.util.Locale

import kotlin.math.max
import kotlin.math.min

/**
 * 引用来源底部浮层。
 */
class AudioSummaryRefSourcePopupView private constructor(context: Context) : FrameLayout(context) {

    companion object {

        /**
         * Walks the decor children from the last index down to 0 so each removal cannot shift an
         * index still to be visited. The fields are assigned before attach() because its first
         * loadPage call shows the empty state when recordingId is still 0 or refKey is still
         * empty.
         */
        fun show(
            activity: Activity,
            recordingId: Int,
            refKey: String,
            viewModel: AudioSummaryViewModel,
            onSeekToTimeMs: ((Int) -> Unit)? = null
        ): AudioSummaryRefSourcePopupView {
            val decor = activity.window.decorView as ViewGroup
            for (i in decor.childCount - 1 downTo 0) {
                val child = decor.getChildAt(i)
                if (child is AudioSummaryRefSourcePopupView) {
                    decor.removeView(child)
                }
            }
            val popupView = AudioSummaryRefSourcePopupView(activity).apply {
                this.recordingId = recordingId
                this.refKey = refKey
                this.viewModel = viewModel
                this.onSeekToTimeMs = onSeekToTimeMs
            }
            decor.addView(
                popupView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            popupView.attach()
            return popupView
        }
    }

    /**
     * Inflated with attachToParent true, so the layout becomes this FrameLayout's own child.
     */
    private val binding: PopSummaryRefSourceBinding =
        PopSummaryRefSourceBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Assigned only in show(); loadPage reaches it only after recordingId and refKey pass their
     * checks.
     */
    private lateinit var viewModel: AudioSummaryViewModel
    private var recordingId: Int = 0
    private var refKey: String = ""
    internal var onSeekToTimeMs: ((Int) -> Unit)? = null

    /**
     * Drag state: the raw finger Y and panel translation are captured on ACTION_DOWN, and later
     * moves are measured against them.
     */
    private var isDragging: Boolean = false
    private var dragStartTouchY: Float = 0f
    private var dragStartTranslationY: Float = 0f
    /**
     * Filled by applyPanelHeight; while it is 0, the animations fall back to the panel's measured
     * height.
     */
    private var panelHeightPx: Int = 0
    /**
     * 60 dp in pixels, for example (60 * 3.0).toInt() = 180 px on a density-3 screen.
     */
    private val dragDismissThresholdPx: Int by lazy {
        val density = resources.displayMetrics.density
        (60 * density).toInt()
    }

    /**
     * Together with dismissed, this makes the enter animation run at most once and never after
     * hide() has started.
     */
    private var enterAnimationStarted: Boolean = false
    private var dismissed: Boolean = false

    private val items: MutableList<RefSourceDisplayItem> = mutableListOf()
    /**
     * Next page to request when appending; a fresh load sets it to 2.
     */
    private var pageNum: Int = 1
    private var hasMore: Boolean = true
    private var isLoading: Boolean = false

    private val adapter = RefSourceAdapter()

    /**
     * displayType maps kind case-insensitively, so "Transcript" and "original" get the same label,
     * an unknown non-empty kind is shown as it is, and an empty kind gets the generic reference
     * label.
     */
    data class RefSourceDisplayItem(
        val kind: String,
        val time: String,
        val content: String
    ) {
        val displayType: String
            get() = when (kind.lowercase(Locale.ROOT)) {
                "note" -> "笔记"
                "original", "transcript" -> "原文"
                "highlight", "marker" -> "高光标记"
                else -> kind.ifEmpty { "引用" }
            }
    }

    inner class RefSourceVH(view: View) : RecyclerView.ViewHolder(view) {

        private val timePill: LinearLayout = itemView.findViewById(R.id.time_pill)
        private val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        private val tvType: TextView = itemView.findViewById(R.id.tv_type)
        private val tvContent: TextView = itemView.findViewById(R.id.tv_content)
        private val ivTimeJump: ImageView = itemView.findViewById(R.id.iv_time_jump)

        fun bind(model: RefSourceDisplayItem) {
            tvTime.text = model.time.ifEmpty { " " }
            tvType.text = model.displayType
            tvContent.text = model.content.ifEmpty { " " }

            // parseTimeToMillis turns an empty or unparsable time into 0, so the callback then
            // seeks to the start.
            timePill.setOnSingleClickListener {
                onSeekToTimeMs?.invoke(parseTimeToMillis(model.time))
            }
        }
    }

    /**
     * Reads the outer items list directly, so each change to that list has to be followed by a
     * notify call.
     */
    inner class RefSourceAdapter : RecyclerView.Adapter<RefSourceVH>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RefSourceVH {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_summary_ref_source, parent, false)
            return RefSourceVH(itemView)
        }

        override fun onBindViewHolder(holder: RefSourceVH, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun attach() {
        binding.vBackdrop.setOnClickListenerWithLocalLog { hide() }

        // This consuming listener is replaced at once by setupDragGesture, since a view holds only
        // one touch listener.
        binding.panel.setOnTouchListener { _, _ -> true }
        setupDragGesture()

        binding.rvRefList.layoutManager = LinearLayoutManager(context)
        binding.rvRefList.adapter = adapter
        binding.rvRefList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // Prefetch runs only on downward scrolls, once the last visible position is within
                // 3 of the end; with 20 items, position 17 triggers it. loadPage's own guards drop
                // repeat triggers.
                if (dy <= 0) return
                val lm = rv.layoutManager as? LinearLayoutManager ?: return
                val lastVisible = lm.findLastVisibleItemPosition()
                if (lastVisible >= items.size - 3) {
                    loadPage(append = true)
                }
            }
        })

        // Sizes the panel first so runEnterAnimation can start it exactly one panel height below
        // its resting place.
        applyPanelHeight()

        val panel = binding.panel
        // If the panel is already laid out, the animation starts now. Otherwise a one-shot layout
        // listener, which removes itself, starts it after the first layout.
        if (panel.isLaidOut && !panel.isLayoutRequested) {
            if (!dismissed && !enterAnimationStarted) {
                enterAnimationStarted = true
                runEnterAnimation()
            }
        } else {
            panel.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    if (!dismissed && !enterAnimationStarted) {
                        enterAnimationStarted = true
                        runEnterAnimation()
                    }
                }
            })
        }

        loadPage(append = false)
    }

    private fun applyPanelHeight() {
        val panelHeightPixels = resources.getDimensionPixelSize(R.dimen.summary_ref_panel_height)
        val topInsetPixels = resources.getDimensionPixelSize(R.dimen.summary_ref_panel_top_inset)
        val screenHeight = resources.displayMetrics.heightPixels
        // Caps the panel so it leaves the top inset free: a 600 px panel with a 300 px inset stays
        // 600 on a 1000 px screen (room 700) but shrinks to 500 on an 800 px screen. The layout
        // params are changed only if they are FrameLayout params.
        panelHeightPx = min(panelHeightPixels, max(0, screenHeight - topInsetPixels))
        (binding.panel.layoutParams as? LayoutParams)?.let { lp ->
            lp.height = panelHeightPx
            lp.gravity = Gravity.BOTTOM
            lp.topMargin = 0
            binding.panel.layoutParams = lp
        }
    }

    /**
     * A fresh load (append false) requests page 1 and replaces items, while append requests
     * pageNum and adds to them. isLoading lets only one request run at a time, and append stops
     * once hasMore is false.
     */
    private fun loadPage(append: Boolean) {
        if (recordingId <= 0 || refKey.isEmpty()) {
            applyEmpty()
            return
        }
        if (isLoading) return
        if (append && !hasMore) return
        isLoading = true
        val targetPage = if (append) pageNum else 1
        viewModel.summaryRefQryList(recordingId, refKey, targetPage) { success, entity ->
            isLoading = false
            if (!success || entity == null) {
                // isLoading is already cleared here; a failed first page shows the empty state,
                // and a failed append just stops further paging.
                if (!append) applyEmpty() else hasMore = false
                return@summaryRefQryList
            }
            val flattened = flattenRefItems(entity.list)
            if (append) {
                items.addAll(flattened)
                pageNum += 1
            } else {
                items.clear()
                items.addAll(flattened)
                pageNum = 2
            }
            val pc = entity.pageCount
            // A positive pageCount decides: target page 3 of 3 gives false. Otherwise more are
            // assumed while at least 20 flattened items arrived, a count taken after flattening,
            // not of server rows.
            hasMore = when {
                pc > 0 -> targetPage < pc
                else -> flattened.size >= 20
            }
            // Refreshes the whole list and then toggles the empty view to match the new items.
            adapter.notifyDataSetChanged()
            applyEmpty()
        }
    }

    /**
     * 接口返回的 `list` 每条 [AudioSummaryRefItemEntity.refValue] 为一段 JSON（原文 / 笔记等），
     * 可能是单个对象 `{type,time,content}`、`{sources:[...]}`，也可能是数组，展平成多行展示。
     */
    private fun flattenRefItems(list: List<AudioSummaryRefItemEntity>?): List<RefSourceDisplayItem> {
        // A null or empty list gives an empty result, and blank refValue rows are skipped.
        // runCatching swallows a parse or conversion failure per row, so a bad row is dropped,
        // though items it added before the failure stay.
        if (list.isNullOrEmpty()) return emptyList()
        val out = mutableListOf<RefSourceDisplayItem>()
        for (row in list) {
            val raw = row.refValue?.trim().orEmpty()
            if (raw.isEmpty()) continue
            runCatching {
                val el = JsonParser.parseString(raw)
                when {
                    el is JsonObject -> {
                        val obj = el.asJsonObject
                        // A sources array wins over the object's own fields. An object with
                        // neither sources nor any of type, time or content adds nothing, and JSON
                        // primitives are ignored.
                        val sources = obj.get("sources")
                        if (sources is JsonArray) {
                            sources.asJsonArray.forEach { appendSource(it, out) }
                        } else if (obj.has("type") || obj.has("time") || obj.has("content")) {
                            appendSource(obj, out)
                        }
                    }
                    el is JsonArray -> el.asJsonArray.forEach { appendSource(it, out) }
                }
            }
        }
        return out
    }

    /**
     * Non-object elements are skipped. Missing or JSON-null fields become empty strings, while a
     * nested object or array field makes Gson's asString throw, which the caller's runCatching
     * catches.
     */
    private fun appendSource(el: JsonElement, out: MutableList<RefSourceDisplayItem>) {
        if (el !is JsonObject) return
        val o = el.asJsonObject
        val type = o.get("type")?.takeIf { it !is JsonNull }?.asString.orEmpty()
        val time = o.get("time")?.takeIf { it !is JsonNull }?.asString.orEmpty()
        val content = o.get("content")?.takeIf { it !is JsonNull }?.asString.orEmpty()
        out.add(
            RefSourceDisplayItem(
                kind = type,
                time = time,
                content = content
            )
        )
    }

    /**
     * Exactly one of the list and the empty layout is visible, depending on whether items holds
     * anything.
     */
    private fun applyEmpty() {
        if (items.isEmpty()) {
            binding.rvRefList.GONE()
            binding.emptyLayout.VISIBLE()
        } else {
            binding.emptyLayout.GONE()
            binding.rvRefList.VISIBLE()
        }
    }

    /** "1:19" / "19:19" / "0:01:08" → 毫秒 */
    internal fun parseTimeToMillis(time: String): Int {
        // Colon parts are read as seconds, minutes:seconds or hours:minutes:seconds: "1:19" gives
        // 79 × 1000 = 79000 and "0:01:08" gives 68000. Non-numeric parts count as 0, more than
        // three parts return 0 and negative totals clamp to 0.
        val t = time.trim()
        if (t.isEmpty()) return 0
        val parts = t.split(":").map { it.trim().toIntOrNull() ?: 0 }
        val sec = when (parts.size) {
            1 -> max(0, parts[0])
            2 -> max(0, parts[0] * 60 + parts[1])
            3 -> max(0, parts[0] * 3600 + parts[1] * 60 + parts[2])
            else -> return 0
        }
        return sec * 1000
    }

    private fun runEnterAnimation() {
        // Puts the panel one panel height below its resting place with the backdrop transparent,
        // then fades the backdrop in over 180 ms and slides the panel up over 260 ms.
        val panelHeight = if (panelHeightPx > 0) panelHeightPx else binding.panel.height
        binding.vBackdrop.alpha = 0f
        binding.panel.translationY = panelHeight.toFloat()
        binding.vBackdrop.animate()
            .alpha(1f)
            .setDuration(180L)
            .start()
        binding.panel.animate()
            .translationY(0f)
            .setDuration(260L)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupDragGesture() {
        binding.panel.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                // DOWN is always consumed so that the MOVE and UP events of the same gesture reach
                // this listener.
                MotionEvent.ACTION_DOWN -> {
                    dragStartTouchY = event.rawY
                    dragStartTranslationY = binding.panel.translationY
                    isDragging = true
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    if (!isDragging) return@setOnTouchListener false
                    val dy = event.rawY - dragStartTouchY
                    // Only downward motion moves the panel; dragging above the start point leaves
                    // it where it was.
                    if (dy > 0f) {
                        binding.panel.translationY = dragStartTranslationY + dy
                    }
                    true
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    if (!isDragging) return@setOnTouchListener false
                    isDragging = false
                    val dragDy = event.rawY - dragStartTouchY
                    val panelHeight = if (panelHeightPx > 0) panelHeightPx else binding.panel.height
                    // Uses the total finger travel: with a 180 px threshold, a 200 px drag
                    // dismisses and a 150 px drag springs back to 0.
                    if (dragDy > dragDismissThresholdPx) {
                        // The panel is already sliding off-screen, so the end action removes the
                        // view at once without hide()'s own animation, leaving the backdrop
                        // unfaded until removal.
                        binding.panel.animate()
                            .translationY(panelHeight.toFloat())
                            .setDuration(220L)
                            .setInterpolator(AccelerateInterpolator())
                            .withEndAction { hide(skipAnimation = true) }
                            .start()
                    } else {
                        binding.panel.animate()
                            .translationY(0f)
                            .setDuration(220L)
                            .setInterpolator(DecelerateInterpolator())
                            .start()
                    }
                    true
                }

                else -> false
            }
        }
    }

    fun hide(skipAnimation: Boolean = false) {
        // dismissed is set before any animation starts, so repeat calls during the slide-out do
        // nothing and the enter-animation guards stay closed.
        if (dismissed) return
        dismissed = true
        fun removeFromParent() {
            (parent as? ViewGroup)?.removeView(this)
        }
        if (skipAnimation) {
            removeFromParent()
            return
        }
        binding.vBackdrop.animate().alpha(0f).setDuration(160L).start()
        val panelHeight = if (panelHeightPx > 0) panelHeightPx else binding.panel.height
        // The view is removed from its parent only when the 220 ms slide-down ends; the backdrop
        // fades out over 160 ms in parallel.
        binding.panel.animate()
            .translationY(panelHeight.toFloat())
            .setDuration(220L)
            .setInterpolator(AccelerateInterpolator())
            .withEndAction { removeFromParent() }
            .start()
    }
}
