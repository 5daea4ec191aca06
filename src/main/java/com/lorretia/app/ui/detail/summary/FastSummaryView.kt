/*
 * Shows a quick summary of an audio item as three optional blocks: a collapsible summary text,
 * keyword chips and a list of timed chapters, with an empty placeholder when all three are empty.
 * Callers pass data to apply, which normalises it and hands it to applySections. applySections
 * then draws the keyword chips and chapter rows and updates the expand state of the summary.
 * Playback progress comes in through setCurrentTimeMs, which highlights and scrolls to the chapter
 * for that time using the start seconds cached by renderChapters. onLayout recomputes whether the
 * summary needs folding once the view's real width is known.
 */
package com.lorretia.app.ui.detail.summary

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.Color
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.lorretia.app.R
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.QuickLookEntity
import com.lorretia.app.http.entity.QuickLookItemEntity
import com.lorretia.app.ui.detail.view.AudioTagsFlowLayout

/** 快速总结：要点区块 + 展示章节。 */
class FastSummaryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * View references resolved once in init from view_fast_summary; they are never reassigned.
     */
    private val contentContainer: LinearLayout
    private val summaryBlock: LinearLayout
    private val resumeBody: TextView
    private val summaryFadeOverlay: View
    private val summaryExpandHost: LinearLayout
    private val summaryExpandText: TextView
    private val summaryExpandIcon: ImageView
    private val keywordsFlow: AudioTagsFlowLayout
    private val sectionSeparator: View
    private val chaptersContainer: LinearLayout
    private val emptyContainer: LinearLayout

    private val density = resources.displayMetrics.density

    /** 点击章节时间时回调，传秒 */
    var onSeekToTime: ((Int) -> Unit)? = null

    /**
     * Shared state. summaryPlainText is the summary currently shown and drives the line-count
     * check. chapterStartSeconds lines up by index with the rows in chaptersContainer.
     * lastHighlightedIndex lets setCurrentTimeMs skip repeated work; -1 means no chapter is
     * current.
     */
    private var isSummaryExpanded = false
    private val summaryCollapsedLineCount = 4
    private var summaryPlainText = ""
    private var chapterStartSeconds: List<Int> = emptyList()
    private var lastHighlightedIndex = -1

    init {
        LayoutInflater.from(context).inflate(R.layout.view_fast_summary, this, true)
        contentContainer = findViewById(R.id.content_container)
        summaryBlock = findViewById(R.id.summary_block)
        resumeBody = findViewById(R.id.tv_resume_body)
        summaryFadeOverlay = findViewById(R.id.summary_fade_overlay)
        summaryExpandHost = findViewById(R.id.summary_expand_host)
        summaryExpandText = findViewById(R.id.tv_summary_expand)
        summaryExpandIcon = findViewById(R.id.iv_summary_expand)
        keywordsFlow = findViewById(R.id.keywords_flow)
        sectionSeparator = findViewById(R.id.section_separator)
        chaptersContainer = findViewById(R.id.chapters_container)
        emptyContainer = findViewById(R.id.empty_container)
        // Toggling only flips the flag; updateSummaryExpandState decides what is shown and resets
        // the flag if the text fits anyway.
        summaryExpandHost.setOnSingleClickListener {
            isSummaryExpanded = !isSummaryExpanded
            updateSummaryExpandState()
        }
    }

    /**
     * 仅三段总结（摘要 / 关键词 / 章节列表）。
     * 无数据时显示 empty_container；有数据时隐藏 empty 并展示对应区块。
     */
    private fun applySections(
        resume: String,
        keywords: List<String>,
        chapters: List<QuickLookItemEntity>
    ) {
        val hasResume = resume.isNotEmpty()
        val hasKeywords = keywords.isNotEmpty()
        val hasChapters = chapters.isNotEmpty()
        // The empty placeholder appears only when all three inputs are empty. Any single non-empty
        // block shows the content container instead.
        val isEmpty = !hasResume && !hasKeywords && !hasChapters

        contentContainer.visibility = if (isEmpty) View.GONE else View.VISIBLE
        emptyContainer.visibility = if (isEmpty) View.VISIBLE else View.GONE
        if (isEmpty) {
            // On the empty path the chapter rows are removed, but chapterStartSeconds and the
            // summary fields are left as they were.
            chaptersContainer.removeAllViews()
            return
        }

        // 1）摘要：有内容再显示
        summaryBlock.visibility = if (hasResume) View.VISIBLE else View.GONE
        if (hasResume) {
            // Expansion resets only when the text differs, so re-applying the same summary keeps
            // the user's expanded or collapsed choice.
            val textChanged = resume != summaryPlainText
            if (textChanged) {
                isSummaryExpanded = false
            }
            summaryPlainText = resume
            resumeBody.text = resume
            updateSummaryExpandState()
        } else {
            summaryPlainText = ""
            isSummaryExpanded = false
        }

        // 2）关键词：有词再显示
        keywordsFlow.visibility = if (hasKeywords) View.VISIBLE else View.GONE
        if (hasKeywords) {
            renderKeywordChips(keywords)
            (keywordsFlow.layoutParams as? LinearLayout.LayoutParams)?.topMargin = if (hasResume) dp(8) else 0
        }

        // 3）展示章节
        val showSeparator = hasChapters && (hasResume || hasKeywords)
        sectionSeparator.visibility = if (showSeparator) View.VISIBLE else View.GONE
        chaptersContainer.visibility = if (hasChapters) View.VISIBLE else View.GONE
        // This runs even when chapters is empty, so old rows and cached start times are always
        // cleared.
        renderChapters(chapters)
        (chaptersContainer.layoutParams as? LinearLayout.LayoutParams)?.topMargin =
            if (hasResume || hasKeywords) dp(16) else 0
    }

    /**
     * Truncates toward zero, so at density 2.75 dp(8) gives 22 px, not 22.0 rounded.
     */
    private fun dp(value: Int) = (value * density).toInt()

    /**
     * Negative input is clamped to zero, and hours are not wrapped. For example, 3723 gives
     * "01:02:03" and -5 gives "00:00:00".
     */
    private fun formatTime(seconds: Int): String {
        val s = if (seconds < 0) 0 else seconds
        val h = s / 3600
        val m = (s % 3600) / 60
        val sec = s % 60
        return String.format("%02d:%02d:%02d", h, m, sec)
    }

    /**
     * Splits on ASCII and full-width commas, then on '#', trimming and dropping blanks; duplicates
     * are kept. For example, "a, #b#c，d" becomes [a, b, c, d].
     */
    private fun parseKeywords(raw: String?): List<String> {
        val text = raw?.trim().orEmpty()
        if (text.isEmpty()) return emptyList()
        return text.split(",", "，").map { it.trim() }.filter { it.isNotEmpty() }
            .flatMap { it.split("#").map { s -> s.trim() }.filter { s -> s.isNotEmpty() } }
    }

    /** 将 "H:mm:ss" 或 "mm:ss" 解析为秒，解析失败返回 0 */
    private fun parseTimeSeconds(raw: String): Int {
        if (raw.isEmpty()) return 0
        // Parts that do not parse as integers are dropped before the size is checked. So "1:xx:30"
        // leaves [1, 30] and is read as mm:ss, giving 90.
        val parts = raw.split(":").mapNotNull { it.trim().toIntOrNull() }
        if (parts.isEmpty()) return 0
        return when (parts.size) {
            // For example, "1:02:03" gives 3723. A single number, or four or more parts, takes
            // only the first value as seconds.
            3 -> parts[0] * 3600 + parts[1] * 60 + parts[2]
            2 -> parts[0] * 60 + parts[1]
            else -> parts[0]
        }
    }

    private fun renderChapters(chapters: List<QuickLookItemEntity>) {
        chaptersContainer.removeAllViews()
        // These start times are cached here so setCurrentTimeMs can match playback time to a row
        // index without parsing again.
        chapterStartSeconds = chapters.map { parseTimeSeconds(it.startTime?.trim().orEmpty()) }
        // Reset because the rows are new, so the next setCurrentTimeMs call always repaints the
        // highlight.
        lastHighlightedIndex = -1
        if (chapters.isEmpty()) return

        chapters.forEachIndexed { index, item ->
            val row = LayoutInflater.from(context).inflate(R.layout.list_item_fast_summary_chapter, chaptersContainer, false)
            val tvTitle = row.findViewById<TextView>(R.id.tv_title)
            val tvTime = row.findViewById<TextView>(R.id.tv_time)
            val tvContent = row.findViewById<TextView>(R.id.tv_content)
            val ivArrow = row.findViewById<ImageView>(R.id.iv_arrow)
            val headerRow = row.findViewById<View>(R.id.header_row)
            val timeTapTarget = row.findViewById<View>(R.id.time_tap_target)

            tvTitle.text = item.title ?: ""
            val startSec = chapterStartSeconds[index]
            tvTime.text = formatTime(startSec)
            val summary = item.summaryText?.trim().orEmpty()
            val isFirst = index == 0
            // At first render only the first chapter is expanded, and only when it has summary
            // text.
            val showContent = isFirst && summary.isNotEmpty()
            tvContent.text = summary
            tvContent.visibility = if (showContent) View.VISIBLE else View.GONE
            ivArrow.setImageResource(if (showContent) R.drawable.ic_rs_fast_s_down else R.drawable.ic_rs_fast_s_left)

            headerRow.setOnSingleClickListener {
                // Rows with no summary text cannot be expanded, so their arrow stays pointing
                // left.
                if (summary.isEmpty()) return@setOnSingleClickListener
                if (tvContent.visibility == View.VISIBLE) {
                    tvContent.visibility = View.GONE
                    ivArrow.setImageResource(R.drawable.ic_rs_fast_s_left)
                } else {
                    tvContent.visibility = View.VISIBLE
                    ivArrow.setImageResource(R.drawable.ic_rs_fast_s_down)
                }
            }
            timeTapTarget.setOnSingleClickListener {
                // Chapters with a negative start time never trigger a seek.
                if (startSec >= 0) onSeekToTime?.invoke(startSec)
            }

            chaptersContainer.addView(row)
        }
    }

    private fun renderKeywordChips(keywords: List<String>) {
        keywordsFlow.removeAllViews()
        // Spacing is reset on every render and the old chips are removed, so repeated calls do not
        // stack chips.
        keywordsFlow.horizontalSpacing = dp(8)
        keywordsFlow.verticalSpacing = dp(8)
        keywords.forEach { keyword ->
            val tv = TextView(context).apply {
                text = keyword
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                setTextColor(Color.parseColor("#999999"))
                gravity = Gravity.CENTER
                setPadding(dp(8), dp(6), dp(8), dp(6))
                background = ContextCompat.getDrawable(context, R.drawable.abc_bg_keyword_chip)
            }
            keywordsFlow.addView(tv)
        }
    }

    /**
     * Measures the summary off-screen with the body's paint and line spacing to see whether it
     * needs more than the collapsed line count.
     */
    private fun summaryTextExceedsCollapsedLines(): Boolean {
        val horizontalPadding = dp(32)
        // Before the first layout, width is 0 and the width floors at 1 px, so almost any text
        // counts as overflowing. onLayout corrects this once the real width exists. For example,
        // width 1080 at density 2 gives 1016 px.
        val textWidth = (width - horizontalPadding).coerceAtLeast(1)
        val textPaint = TextPaint(resumeBody.paint)
        val staticLayout = StaticLayout.Builder.obtain(
            summaryPlainText,
            0,
            summaryPlainText.length,
            textPaint,
            textWidth
        )
            .setLineSpacing(resumeBody.lineSpacingExtra, resumeBody.lineSpacingMultiplier)
            .build()
        return staticLayout.lineCount > summaryCollapsedLineCount
    }

    private fun updateSummaryExpandState() {
        if (summaryPlainText.isEmpty()) {
            summaryExpandHost.visibility = View.GONE
            summaryFadeOverlay.visibility = View.GONE
            return
        }
        val exceeds = summaryTextExceedsCollapsedLines()
        if (!exceeds) {
            // Clearing the flag keeps short text from staying in an expanded state that has no
            // visible toggle.
            isSummaryExpanded = false
        }
        summaryExpandHost.visibility = if (exceeds) View.VISIBLE else View.GONE
        summaryFadeOverlay.visibility = if (exceeds && !isSummaryExpanded) View.VISIBLE else View.GONE
        // Int.MAX_VALUE removes the line cap whenever the text fits or the user has expanded it.
        resumeBody.maxLines = if (!exceeds || isSummaryExpanded) Int.MAX_VALUE else summaryCollapsedLineCount
        summaryExpandText.text = if (isSummaryExpanded) "收起" else "展开"
        summaryExpandIcon.setImageResource(if (isSummaryExpanded) R.drawable.ic_dd_up else R.drawable.ic_dd_down)
    }

    fun apply(entity: QuickLookEntity?) {
        if (entity == null) {
            applySections("", emptyList(), emptyList())
            return
        }
        // A null resume or keyword string becomes empty, so that block is simply hidden.
        val resume = entity.resume?.trim().orEmpty()
        val keywords = parseKeywords(entity.keyWord)
        applySections(resume, keywords, entity.quickLookList.orEmpty())
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Only a changed layout triggers this, because the overflow check depends on the view's
        // width.
        if (changed && summaryPlainText.isNotEmpty()) {
            updateSummaryExpandState()
        }
    }

    /**
     * 根据当前播放时间刷新章节高亮并自动滚动到当前章节。
     * 在区间 [chapter(i).startSec, chapter(i+1).startSec) 内的章节为当前章节。
     */
    fun setCurrentTimeMs(timeMs: Long) {
        if (chapterStartSeconds.isEmpty()) return
        // Integer division drops the milliseconds, so 90999 ms counts as 90 s.
        val currentSec = (timeMs / 1000).toInt()
        var newIndex = -1
        // Assumes the start times are ascending, and stops at the first start later than now. With
        // starts [0, 60, 180] and 90 s, index 1 is chosen; before the first start no chapter is
        // current.
        for (i in chapterStartSeconds.indices) {
            if (chapterStartSeconds[i] > currentSec) break
            newIndex = i
        }
        if (newIndex == lastHighlightedIndex) return
        lastHighlightedIndex = newIndex

        for (i in 0 until chaptersContainer.childCount) {
            val row = chaptersContainer.getChildAt(i)
            val isCurrent = i == newIndex
            row.findViewById<View>(R.id.header_row).background = ContextCompat.getDrawable(
                context,
                if (isCurrent) R.drawable.abc_bg_chapter_highlighted else R.drawable.abc_bg_chapter_normal
            )
            val tvContent = row.findViewById<TextView>(R.id.tv_content)
            val ivArrow = row.findViewById<ImageView>(R.id.iv_arrow)
            val hasContent = !tvContent.text.isNullOrBlank()
            // A current row with no text keeps its visibility as it is. Rows that are not current
            // are always folded, which undoes any manual expansion.
            if (isCurrent && hasContent) {
                tvContent.visibility = View.VISIBLE
                ivArrow.setImageResource(R.drawable.ic_rs_fast_s_down)
            } else if (!isCurrent) {
                tvContent.visibility = View.GONE
                ivArrow.setImageResource(R.drawable.ic_rs_fast_s_left)
            }
        }

        if (newIndex >= 0) {
            val targetRow = chaptersContainer.getChildAt(newIndex)
            if (targetRow != null) {
                // The cast yields null unless the first child is a NestedScrollView. In that case
                // the highlight still changes but nothing scrolls.
                val scrollView = getChildAt(0) as? NestedScrollView
                // 布局完成后把当前章节滚动到顶部附近
                targetRow.post {
                    // Posting waits until the visibility changes above have been laid out. The
                    // row's top is relative to chaptersContainer, so the container's own top is
                    // added, minus a 16 dp gap, and the result is floored at zero.
                    val y = targetRow.top + chaptersContainer.top - dp(16)
                    scrollView?.smoothScrollTo(0, y.coerceAtLeast(0))
                }
            }
        }
    }
}
