/*
 * Shows home to-do items in a RecyclerView, diffing each submitted list by item id and then by
 * equality. Each row holder widens its check's touch area once at creation. On every bind it fills
 * the title, deadline and divider and sets both click listeners. Each listener logs an analytics
 * event before calling the matching constructor callback.
 */
package com.lorretia.app.ui.home.dada

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
import com.lorretia.app.databinding.ItemDdTodoBinding
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.expandTouchArea
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.utils.TalkingDataAnalytics

/**
 * Adapter for the home to-do list.
 * Tapping the leading check marks the item done via [onMarkDone];
 * tapping the row opens it via [onItemClick].
 */
class TodoAdapter(
    private val onItemClick: (HomeTodoItem) -> Unit,
    private val onMarkDone: (HomeTodoItem) -> Unit,
) : ListAdapter<HomeTodoItem, TodoAdapter.VH>(Diff) {

    object Diff : DiffUtil.ItemCallback<HomeTodoItem>() {
        /**
         * Rows match by id, so an edited item with the same id updates in place instead of being
         * removed and re-inserted.
         */
        override fun areItemsTheSame(old: HomeTodoItem, new: HomeTodoItem) = old.id == new.id
        override fun areContentsTheSame(old: HomeTodoItem, new: HomeTodoItem) = old == new
    }

    inner class VH(val binding: ItemDdTodoBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Runs once per holder, not per bind, and widens taps by 8dp left and top and 14dp
            // below, with none on the right.
            binding.todoItemCheck.expandTouchArea(left = 8.dp, top = 8.dp, right = 0, bottom = 14.dp)
        }
        fun bind(item: HomeTodoItem) {
            binding.todoItemTitle.text = item.content
            binding.todoItemTime.text = item.deadlineLabel
            // Color is set in both cases on each bind, so a recycled row never keeps the overdue
            // color.
            binding.todoItemTime.setTextColor(
                binding.root.context.resources.getColor(
                    if (item.isOverdue) R.color.home_todo_overdue else R.color.home_text_tertiary,
                    null
                )
            )
            binding.todoItemDivider.visibility = if (item.showDivider) View.VISIBLE else View.GONE

            // Listeners are replaced on each bind so they capture the current item, not one from
            // an earlier recycled position.
            binding.todoItemCheck.setOnSingleClickListener {
                TalkingDataAnalytics.onEvent(binding.root.context, "click_home_todo_finish")
                onMarkDone(item)
            }
            binding.root.setOnSingleClickListener {
                TalkingDataAnalytics.onEvent(binding.root.context, "click_home_todo_item")
                onItemClick(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemDdTodoBinding.inflate(inflater, parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position))
    }
}
