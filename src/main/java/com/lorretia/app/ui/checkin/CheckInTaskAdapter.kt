/*
 * Shows a row of check-in day cells, each sized to a seventh of the usable screen width, and picks
 * one of three cell layouts per day. The view type comes from each CheckInTaskEntity: checked-in
 * days use the yesterday layout, an unchecked today uses the today layout, and all other days use
 * the tomorrow layout. Binding runs the shared streak badge logic in DayViewHolder, whose
 * subclasses then adjust the streak text or icon. Only today's cell forwards taps, through
 * onTodayClick.
 */
package com.lorretia.app.ui.checkin

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
import com.lorretia.app.SCREEN_WIDTH
import com.lorretia.app.ext.INVISIBLE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.CheckInTaskEntity
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewHolder
import com.lorretia.app.view.recyclerview.TCRecyclerViewAdapter

class CheckInTaskAdapter : TCRecyclerViewAdapter() {

    companion object {
        private const val TYPE_YESTERDAY = 1

        private const val TYPE_TODAY = 2

        private const val TYPE_TOMORROW = 3
    }

    /**
     * Called when today's cell is clicked. While it is null, taps do nothing.
     */
    var onTodayClick: (() -> Unit)? = null

    /**
     * The constants returned by getNormalItemViewType must match these registrations, each of
     * which links a type to its layout and holder class.
     */
    init {
        register(TYPE_YESTERDAY, R.layout.list_item_checkin_yesterday, LastDayViewHolder::class.java)
        register(TYPE_TODAY, R.layout.list_item_checkin_today, TodayViewHolder::class.java)
        register(TYPE_TOMORROW, R.layout.list_item_checkin_tomorrow, TomorrowViewHolder::class.java)
    }

    override fun getNormalItemViewType(position: Int): Int {
        val listData = listData
        // Every item in listData must be a CheckInTaskEntity; any other type throws
        // ClassCastException here.
        val entity = listData[position] as CheckInTaskEntity
        // isCheckIn is checked first, so a today that is already checked in still gets the
        // yesterday layout.
        return if (entity.isCheckIn) {
            TYPE_YESTERDAY
        } else if (entity.isToday) {
            TYPE_TODAY
        } else {
            TYPE_TOMORROW
        }
    }

    override fun onBindNormalViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val listData = listData
        val entity = listData[position] as CheckInTaskEntity
        // All three registered holders extend DayViewHolder, so render runs for every type.
        if (holder is DayViewHolder) {
            holder.render(entity)
        }
        val params = holder.itemView.layoutParams
        // Seven cells share the screen minus eight 4dp gaps and 12dp. For example, 1080px at 3x
        // gives (1080-96-36)/7 = 948/7 = 135px.
        val itemWidth = (SCREEN_WIDTH - 4.dp * 8 - 12.dp) / 7
        params.width = itemWidth
        holder.itemView.layoutParams = params
        if (holder is TodayViewHolder) {
            // onTodayClick is read at tap time, so a callback assigned after binding still takes
            // effect.
            holder.itemView.setOnSingleClickListener {
                onTodayClick?.invoke()
            }
        }
    }

    /**
     * The streak label and badge show when the entity reports a continuous day and are set
     * INVISIBLE otherwise.
     */
    open class DayViewHolder(itemView: View) : SimpleRecyclerViewHolder<CheckInTaskEntity>(itemView) {

        private val badgeView = itemView.findViewById<View>(R.id.layout_badge)

        private val badgeLabel = itemView.findViewById<TextView>(R.id.tv_badge)

        private val tvContinuous = itemView.findViewById<TextView>(R.id.tv_continuous)

        @SuppressLint("SetTextI18n")
        override fun render(entity: CheckInTaskEntity) {
            if (entity.isContinuous()) {
                tvContinuous.VISIBLE()
                badgeView.VISIBLE()
                // For example, a reward of 2 shows "+2小时", meaning two hours.
                badgeLabel.text = "+${entity.reward}小时"
            } else {
                tvContinuous.INVISIBLE()
                badgeView.INVISIBLE()
            }
        }
    }

    class TodayViewHolder(itemView: View) : DayViewHolder(itemView) {

        override fun render(entity: CheckInTaskEntity) {
            super.render(entity)
            // tvContinuous is private to the base class, so the view is found again by id. It is
            // hidden after the base render, which leaves only the badge following isContinuous.
            itemView.findViewById<View>(R.id.tv_continuous).visibility = View.GONE
        }
    }

    class LastDayViewHolder(itemView: View) : DayViewHolder(itemView) {

        override fun render(entity: CheckInTaskEntity) {
            super.render(entity)
            // Past cells likewise never show the streak label, only the badge.
            itemView.findViewById<View>(R.id.tv_continuous).visibility = View.GONE
        }
    }

    class TomorrowViewHolder(itemView: View) : DayViewHolder(itemView) {

        override fun render(entity: CheckInTaskEntity) {
            super.render(entity)
            val iconMark = itemView.findViewById<ImageView>(R.id.icon_mark)
            // Continuous days get the winged star and other days the plain star. The base render
            // has already set the badge.
            val icon = if (entity.isContinuous()) {
                R.drawable.checkin_star_winged
            } else {
                R.drawable.checkin_star_today
            }
            iconMark.setImageResource(icon)
        }
    }
}
