/*
 * Shows schedule sections as one RecyclerView list in which each section contributes its title
 * String followed by its entities. setSections flattens the sections and rebinds everything, and
 * the runtime type of each element picks the header or item view type. When an item is bound,
 * getSectionItemPosition scans the flat list for the nearest headers to choose a rounded-corner
 * background and separator. Callers configure isHistoryMode and the two click callbacks, which
 * every item bind reads.
 */
package com.lorretia.app.ui.schedule

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
import com.lorretia.app.ext.setOnClickListenerWithLocalLog
import com.lorretia.app.http.entity.ScheduleEntity
import com.lorretia.app.utils.TalkingDataAnalytics

/**
 * 日程列表适配器。
 * 支持 Section Header 和日程条目的混合展示。
 */
class ScheduleListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Cell 在 section 中的位置，用于决定圆角样式 */
    enum class CellPosition { SINGLE, TOP, MIDDLE, BOTTOM }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }

    private var sections: List<ScheduleSection> = emptyList()
    /**
     * The header test relies on `is String`, so section items must never be Strings.
     */
    private var flatList: List<Any> = emptyList()  // mixed: String(header) or ScheduleEntity(item)
    /**
     * When true, the today badge and its click area are hidden and item clicks log the source
     * "history".
     */
    var isHistoryMode = false
    var onItemClick: ((ScheduleEntity) -> Unit)? = null
    /**
     * Fires only when the today area is visible, which requires non-history mode and a start time
     * on the current day.
     */
    var onTodayClick: ((ScheduleEntity) -> Unit)? = null

    override fun getItemCount(): Int = flatList.size

    override fun getItemViewType(position: Int): Int {
        return when (flatList[position]) {
            is String -> TYPE_HEADER
            else -> TYPE_ITEM
        }
    }

    fun isEmpty(): Boolean = flatList.none { it is ScheduleEntity }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER) {
            val view = inflater.inflate(R.layout.list_item_schedule_section_header, parent, false)
            SectionHeaderViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.list_item_schedule, parent, false)
            ScheduleItemViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = flatList[position]) {
            is String -> {
                // Section header
                val vh = holder as SectionHeaderViewHolder
                vh.tvTitle.text = item
            }
            is ScheduleEntity -> {
                val vh = holder as ScheduleItemViewHolder
                // Corner style depends on neighbouring rows, so it is recomputed on every bind.
                val corner = getSectionItemPosition(position)
                vh.bind(item, !isHistoryMode)
                vh.updateCornerRadius(corner)
                // Listeners are replaced on every bind because holders are recycled, and each
                // lambda captures the entity bound this time.
                vh.itemView.setOnClickListenerWithLocalLog {
                    val source = if (isHistoryMode) "history" else "schedule_list"
                    TalkingDataAnalytics.onEvent(vh.itemView.context, "click_schedule_item", mapOf("source" to source))
                    onItemClick?.invoke(item)
                }
                vh.todayClickArea.setOnClickListenerWithLocalLog {
                    // This event always logs "schedule_list", even in history mode, where the area
                    // is hidden anyway.
                    TalkingDataAnalytics.onEvent(vh.itemView.context, "click_schedule_record", mapOf("source" to "schedule_list"))
                    onTodayClick?.invoke(item)
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSections(sections: List<ScheduleSection>) {
        this.sections = sections
        val flat = mutableListOf<Any>()
        sections.forEach { section ->
            flat.add(section.title)
            flat.addAll(section.items)
        }
        flatList = flat
        // Rebinds every row without diffing.
        notifyDataSetChanged()
    }

    fun findItemPosition(scheduleId: Int): Int? {
        // Returns the adapter position, which counts header rows, or null when no entity has that
        // id; the result comes from a linear scan.
        return flatList.indexOfFirst { it is ScheduleEntity && it.id == scheduleId }.takeIf { it >= 0 }
    }

    /**
     * 根据全局 position，算出该 item 在其 section 中的位置，并返回对应的角落样式。
     * 例：section 只有 1 个 item 时→SINGLE；
     * 有3个时：0→TOP, 1→MIDDLE, 2→BOTTOM
     */
    private fun getSectionItemPosition(globalPosition: Int): CellPosition {
        // 找到 global position 所在 section 的起始 position
        var sectionStart = -1
        // Example: for the list [H0, a, b, c, H1, d] and position 2, the backward scan stops at
        // H0, so sectionStart is 1. The forward count sees a, b and c, then stops at H1, giving 3
        // items and index 1, so the result is MIDDLE. For position 5, sectionStart is 5 and the
        // count is 1, so the result is SINGLE.
        for (i in globalPosition downTo 0) {
            if (flatList[i] is String) { sectionStart = i + 1; break }
        }
        // With no header above the position, the section is taken to start at the top of the list.
        if (sectionStart < 0) sectionStart = 0

        // 计算 section 内的 item 总数（从 sectionStart 找下一个 header 或到 flatList 末尾）
        var itemCount = 0
        for (i in sectionStart until flatList.size) {
            if (flatList[i] is String) break
            itemCount++
        }

        val indexInSection = globalPosition - sectionStart

        // 只有一个 item
        if (itemCount == 1) return CellPosition.SINGLE

        // Because itemCount is at least 2 here, index 0 and itemCount - 1 are different cases.
        return when (indexInSection) {
            0 -> CellPosition.TOP
            itemCount - 1 -> CellPosition.BOTTOM
            else -> CellPosition.MIDDLE
        }
    }

    /** Section Header ViewHolder */
    class SectionHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvSectionTitle)
    }

    /** 日程条目 ViewHolder */
    class ScheduleItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val tvTime: TextView = itemView.findViewById(R.id.tvTime)
        private val ivRepeatBadge: android.widget.ImageView = itemView.findViewById(R.id.ivRepeatBadge)
        private val ivTodayBadge: android.widget.ImageView = itemView.findViewById(R.id.ivTodayBadge)
        private val separator: View = itemView.findViewById(R.id.separator)
        val todayClickArea: View = itemView.findViewById(R.id.todayClickArea)

        private fun isTimestampToday(timestampMs: Long): Boolean {
            // Both calendars use the default time zone, so "today" means the same year and
            // day-of-year in local time.
            val cal1 = java.util.Calendar.getInstance().apply { timeInMillis = timestampMs }
            val cal2 = java.util.Calendar.getInstance()
            return cal1.get(java.util.Calendar.YEAR) == cal2.get(java.util.Calendar.YEAR) &&
                    cal1.get(java.util.Calendar.DAY_OF_YEAR) == cal2.get(java.util.Calendar.DAY_OF_YEAR)
        }

        @SuppressLint("SetTextI18n")
        fun bind(entity: ScheduleEntity, showTodayBadge: Boolean) {
            // A missing name shows an empty title.
            tvTitle.text = entity.scheduleName ?: ""
            tvTime.text = entity.formatTimeRangeLabel()
            val startMs = entity.resolvedStartTimeMs()
            // A schedule with no resolvable start time is never treated as today.
            val isToday = startMs != null && isTimestampToday(startMs)
            // The adapter passes !isHistoryMode, so history rows never show the badge.
            val showAsToday = showTodayBadge && isToday
            ivTodayBadge.visibility = if (showAsToday) View.VISIBLE else View.GONE
            // "今天记录" 可点击区域
            todayClickArea.visibility = if (showAsToday) View.VISIBLE else View.GONE
            ivRepeatBadge.visibility = if (entity.isRepeatingSchedule()) View.VISIBLE else View.GONE
        }

        /**
         * 根据 cell 在 section 中的位置，动态切换背景 drawable，
         * 实现顶角 / 底角 / 全圆角的视觉效果。
         */
        fun updateCornerRadius(position: CellPosition) {
            val bgRes = when (position) {
                CellPosition.SINGLE -> R.drawable.bg_schedule_item_single
                CellPosition.TOP -> R.drawable.bg_schedule_item_top
                CellPosition.MIDDLE -> R.drawable.bg_schedule_item_middle
                CellPosition.BOTTOM -> R.drawable.bg_schedule_item_bottom
            }
            // Always set, because a recycled view may still carry the background of another
            // position.
            itemView.setBackgroundResource(bgRes)
            // 同一 section 内，middle/bottom 的 cell 顶部显示分隔线
            separator.visibility = when (position) {
                // Separators appear only between consecutive items of one section, on top of every
                // item except the first.
                CellPosition.MIDDLE, CellPosition.BOTTOM -> View.VISIBLE
                else -> View.GONE
            }
        }
    }
}
