/*
 * Shows HomeScheduleItem rows in a RecyclerView and compares lists by id. One callback handles a
 * row tap, and another handles the record control, which only today's items show. Each tap logs an
 * analytics event before calling its callback. A caller can bring a schedule into view by id with
 * findItemPosition and scrollToItemIfNeeded, which then flash its row after a fixed delay.
 */
package com.lorretia.app.ui.home.dada

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.databinding.ItemDdScheduleBinding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ui.schedule.ScheduleListFocus
import com.lorretia.app.utils.TalkingDataAnalytics

class ScheduleAdapter(
    private val onItemClick: (HomeScheduleItem) -> Unit,
    private val onTodayRecord: (HomeScheduleItem) -> Unit,
) : ListAdapter<HomeScheduleItem, ScheduleAdapter.VH>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val b = ItemDdScheduleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(b)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position))
    }

    inner class VH(val binding: ItemDdScheduleBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HomeScheduleItem) {
            binding.scheduleItemTitle.text = item.name
            binding.scheduleItemTime.text = item.timeRangeLabel
            val todayVis = if (item.isToday) View.VISIBLE else View.GONE
            binding.scheduleItemTodayIcon.visibility = todayVis
            // The icon and its click target share one visibility value, so the record action is
            // offered only on today's items.
            binding.scheduleItemTodayClick.visibility = todayVis
            // The listener is attached even when the target is gone; a gone view receives no taps.
            binding.scheduleItemTodayClick.setOnSingleClickListener {
                TalkingDataAnalytics.onEvent(binding.root.context, "click_home_schedule_record")
                onTodayRecord(item)
            }
            binding.root.id = "schedule_item_${item.id}".hashCode()
            binding.root.setOnSingleClickListener {
                TalkingDataAnalytics.onEvent(binding.root.context, "click_home_schedule_item")
                onItemClick(item)
            }
        }
    }

    object Diff : DiffUtil.ItemCallback<HomeScheduleItem>() {
        override fun areItemsTheSame(old: HomeScheduleItem, new: HomeScheduleItem): Boolean = old.id == new.id
    override fun areContentsTheSame(old: HomeScheduleItem, new: HomeScheduleItem): Boolean = old == new
    }

    /**
     * Linear scan of the current list that returns the first matching index, or null when the id
     * is absent; for ids [4, 7, 9], id 7 gives 1.
     */
    fun findItemPosition(scheduleId: Int): Int? {
        for (i in 0 until itemCount) {
            if (getItem(i).id == scheduleId) return i
        }
        return null
    }

    fun scrollToItemIfNeeded(recyclerView: RecyclerView, scheduleId: Int): Boolean {
        val position = findItemPosition(scheduleId) ?: return false
        // Scrolling needs a LinearLayoutManager; with any other manager the method returns false
        // without scrolling.
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return false
        if (position < 0 || position >= itemCount) return false
        // An offset of 0 aligns the item's top with the list's top edge.
        lm.scrollToPositionWithOffset(position, 0)
        // Flash the item once the scroll has settled
        recyclerView.postDelayed({
            // The holder is looked up only after the delay because it may not exist until the
            // scroll lays the row out; a null holder passes a null view to flash.
            val vh = recyclerView.findViewHolderForAdapterPosition(position)
            ScheduleListFocus.flash(vh?.itemView)
        }, 320)
        return true
    }
}
