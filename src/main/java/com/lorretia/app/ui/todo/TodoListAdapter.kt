package com.lorretia.app.ui.todo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnClickListenerWithLocalLog
import com.lorretia.app.http.entity.TodoEntity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 待办列表适配器
 *
 * 块结构：
 *   Header（分组标题，点击展开/收起）
 *     - Item（待办条目）
 *     - Item
 *     ...
 */
class TodoListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder uses them to choose which
     * layout to inflate.
     */
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }

    /** Flat row item for RecyclerView */
    sealed class RowItem {
        data class Header(val section: TodoSection) : RowItem()
        /**
         * indexInSection and sectionSize let the holder find the last row of a section (index ==
         * size - 1) without access to the section itself.
         */
        data class Item(
            val entity: TodoEntity,
            val sectionType: TodoSectionType,
            val indexInSection: Int,
            val sectionSize: Int
        ) : RowItem()
    }

    /**
     * Receives the tapped entity; while this is null, row taps do nothing because it is invoked
     * with a safe call.
     */
    var onItemClick: ((TodoEntity) -> Unit)? = null
    /**
     * The Boolean is true when the row is outside the FINISHED section, which asks to mark the
     * entry done, and false when a finished entry is tapped.
     */
    var onStateClick: ((TodoEntity, Boolean) -> Unit)? = null

    // 展开/收起状态，key=分类类型，false=收起
    private val expandedState = mutableMapOf<TodoSectionType, Boolean>()

    /**
     * flatList is derived from sections and expandedState, so it must be rebuilt after either one
     * changes and before the adapter is notified.
     */
    private var sections: List<TodoSection> = emptyList()
    private var flatList: List<RowItem> = emptyList()

    /** 判断某个 section 是否展开：默认已完成为收起，其他为展开 */
    private fun isExpanded(type: TodoSectionType): Boolean {
        // A stored value always wins; with no entry, FINISHED defaults to false (collapsed) and
        // every other type defaults to true.
        return expandedState[type] ?: (type != TodoSectionType.FINISHED)
    }

    fun setSections(newSections: List<TodoSection>) {
        sections = newSections
        rebuildFlatList()
        notifyDataSetChanged()
    }

    /**
     * Example: an expanded section with 3 items followed by FINISHED with 2 items and no stored
     * state gives Header, 3 Items, Header, so 5 rows.
     */
    private fun rebuildFlatList() {
        val list = mutableListOf<RowItem>()
        for (section in sections) {
            // The header is added even for an empty section, so the empty hint still shows.
            list.add(RowItem.Header(section))
            if (isExpanded(section.type) && section.items.isNotEmpty()) {
                section.items.forEachIndexed { index, entity ->
                    list.add(
                        RowItem.Item(
                            entity = entity,
                            sectionType = section.type,
                            indexInSection = index,
                            sectionSize = section.items.size
                        )
                    )
                }
            }
        }
        flatList = list
    }

    /** 查找指定 id 的待办在列表中的位置，未找到（或所在分组已收起）时返回 null */
    fun findItemPosition(todoId: Int): Int? {
        // Linear scan that returns the first matching row; entries of a collapsed section are not
        // in flatList, so they yield null.
        flatList.forEachIndexed { index, item ->
            if (item is RowItem.Item && item.entity.id == todoId) return index
        }
        return null
    }

    override fun getItemCount(): Int = flatList.size

    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive because RowItem is sealed, so no else branch is needed.
        return when (flatList[position]) {
            is RowItem.Header -> TYPE_HEADER
            is RowItem.Item -> TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any viewType other than TYPE_HEADER produces an item holder.
        return if (viewType == TYPE_HEADER) {
            val view = inflater.inflate(R.layout.list_item_todo_section_header, parent, false)
            HeaderViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.list_item_todo, parent, false)
            ItemViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                // The cast holds because the holder type was chosen from getItemViewType for this
                // same position.
                val row = flatList[position] as RowItem.Header
                val section = row.section
                val isExpanded = isExpanded(section.type)
                holder.bind(section, isExpanded)
                holder.itemView.setOnClickListenerWithLocalLog {
                    // Empty sections ignore clicks, which matches their hidden arrow.
                    if (section.items.isEmpty()) return@setOnClickListenerWithLocalLog
                    // The value captured at bind time stays current because every toggle rebuilds
                    // and rebinds the whole list.
                    expandedState[section.type] = !isExpanded
                    rebuildFlatList()
                    notifyDataSetChanged()
                }
            }

            is ItemViewHolder -> {
                val row = flatList[position] as RowItem.Item
                holder.bind(row)
                holder.itemView.setOnClickListenerWithLocalLog {
                    onItemClick?.invoke(row.entity)
                }
                holder.stateView.setOnClickListenerWithLocalLog {
                    // Direction comes from the section the row is shown in, not from a field of
                    // the entity.
                    val toFinished = row.sectionType != TodoSectionType.FINISHED
                    onStateClick?.invoke(row.entity, toFinished)
                }
            }
        }
    }

    /** 分组标题 ViewHolder */
    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val sectionHeaderRoot: View = itemView.findViewById(R.id.sectionHeaderRoot)
        private val tvTitle: TextView = itemView.findViewById(R.id.tvSectionTitle)
        private val tvEmptyHint: TextView = itemView.findViewById(R.id.tvEmptyHint)
        private val ivArrow: ImageView = itemView.findViewById(R.id.ivSectionArrow)

        fun bind(section: TodoSection, isExpanded: Boolean) {
            // The count shown comes from section.count, not from items.size.
            tvTitle.text = "${section.title} ${section.count}"

            val isEmpty = section.items.isEmpty()
            tvEmptyHint.visibility = if (isEmpty) View.VISIBLE else View.GONE
            ivArrow.visibility = if (!isEmpty) View.VISIBLE else View.GONE

            // 展开且非空时用 bg_expanded，否则用 bg_collapsed
            val showFullRound = !isExpanded || isEmpty
            sectionHeaderRoot.setBackgroundResource(
                if (showFullRound) R.drawable.todo_section_header_bg_collapsed
                else R.drawable.todo_section_header_bg_expanded
            )

            // 箭头旋转：展开=180f，收起=-90f
            ivArrow.rotation = if (isExpanded) 180f else -90f
        }

    }

    /** 待办条目 ViewHolder（支持 sectionType 区分样式） */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val itemRoot: View = itemView.findViewById(R.id.itemRoot)
        private val divider: View = itemView.findViewById(R.id.divider)
        val stateView: ImageView = itemView.findViewById(R.id.stateView)
        private val tvContent: TextView = itemView.findViewById(R.id.tvContent)
        private val deadlineRow: View = itemView.findViewById(R.id.deadlineRow)
        private val tvDeadline: TextView = itemView.findViewById(R.id.tvDeadline)
        private val ivNotiBadge: ImageView = itemView.findViewById(R.id.ivNotiBadge)
        private val ivRepeatBadge: ImageView = itemView.findViewById(R.id.ivRepeatBadge)

        /**
         * Read once when the holder is created; the holder is then reused for many rows.
         */
        private val currentYear: Int = Calendar.getInstance().get(Calendar.YEAR)
        private val yearFormatter = SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA)
        private val defaultFormatter = SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA)

        private fun formatDeadline(timestamp: Long): String {
            val date = Date(timestamp)
            val cal = Calendar.getInstance()
            cal.time = date
            // Example: a deadline in the current year is shown as month, day and time; one in any
            // other year also shows the year.
            return if (cal.get(Calendar.YEAR) == currentYear) {
                defaultFormatter.format(date)
            } else {
                yearFormatter.format(date)
            }
        }

        fun bind(row: RowItem.Item) {
            val entity = row.entity
            val sectionType = row.sectionType
            val isFinished = sectionType == TodoSectionType.FINISHED
            val isLater = sectionType == TodoSectionType.LATER
            // 稍后处理分类不显示时间
            val showDeadline = entity.hasDeadline() && !isLater

            // 正文
            tvContent.text = entity.todoContent ?: ""

            // 有时间时用 65dp，无时间时用 50dp
            itemRoot.minimumHeight = (if (showDeadline) 65 else 50).dp

            // 最后一行加 12dp 底部间距
            val mlp = itemRoot.layoutParams as ViewGroup.MarginLayoutParams
            // Example: with sectionSize 3, only index 2 gets the 12dp margin, the bottom
            // background and a hidden divider; indexes 0 and 1 get none of these.
            mlp.bottomMargin = if (row.indexInSection == row.sectionSize - 1) {
                12.dp
            } else 0
            itemRoot.layoutParams = mlp

            // 背景：最后一行用 bg_bottom，其余行用 bg_middle
            itemRoot.setBackgroundResource(
                if (row.indexInSection == row.sectionSize - 1)
                    R.drawable.todo_item_bg_bottom
                else
                    R.drawable.todo_item_bg_middle
            )

            // 最后一行隐藏分割线
            divider.visibility = if (row.indexInSection == row.sectionSize - 1) View.GONE else View.VISIBLE

            // 完成状态
            if (isFinished) {
                // Both branches set the strike-through flag and the colours explicitly because
                // recycled holders keep the state of the previous row; or / and-inv change only
                // the strike-through bit and leave the other paint flags as they are.
                tvContent.paintFlags = tvContent.paintFlags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
                tvContent.setTextColor(0xFFCAD0E7.toInt())
                stateView.setImageResource(R.drawable.todo_icon_finished)
                stateView.background = null
            } else {
                tvContent.paintFlags = tvContent.paintFlags and android.graphics.Paint.STRIKE_THRU_TEXT_FLAG.inv()
                tvContent.setTextColor(0xFF0B172C.toInt())
                stateView.setImageResource(R.drawable.todo_icon_check)
                stateView.background = null
            }

            // 截止时间 + 角标
            if (showDeadline) {
                deadlineRow.visibility = View.VISIBLE
                tvDeadline.text = formatDeadline(entity.todoEndTimeL!!)
                tvDeadline.setTextColor(
                    when {
                        isFinished -> 0xFFCAD0E7.toInt()
                        // A finished entry is always shown grey; otherwise the string "-1" from
                        // compareCurrentTime selects red.
                        entity.compareCurrentTime == "-1" -> 0xFFFF5566.toInt()  // 已过期：红色
                        else -> 0xFF7A8A99.toInt()
                    }
                )
                // The badges are set only inside this branch; the else branch hides the whole
                // deadline row.
                ivNotiBadge.visibility = if (entity.hasActiveReminder()) View.VISIBLE else View.GONE
                ivRepeatBadge.visibility = if (entity.isRepeatingTodo()) View.VISIBLE else View.GONE
            } else {
                deadlineRow.visibility = View.GONE
            }
        }
    }

    /** 判断是否无待办（所有分组都为空时显示空状态） */
    fun isEmpty(): Boolean = sections.sumOf { it.items.size } == 0
}
