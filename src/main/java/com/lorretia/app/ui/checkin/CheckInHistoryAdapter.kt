/*
 * Binds one check-in history record to a list row. The holder's render maps the record's type and
 * state codes to fixed display labels and fills the time fields. Each call sets every text view
 * and the expiry line's visibility, so a reused row keeps nothing from its previous record.
 */
package com.lorretia.app.ui.checkin

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.lorretia.app.R
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.http.entity.CheckInHistoryEntity
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewHolder

class CheckInHistoryAdapter : SimpleRecyclerViewAdapter<CheckInHistoryEntity, CheckInHistoryAdapter.ViewHolder>(
    R.layout.list_item_checkin_history,
    ViewHolder::class.java
) {

    class ViewHolder(itemView: View) : SimpleRecyclerViewHolder<CheckInHistoryEntity>(itemView) {

        private val tvName = itemView.findViewById<TextView>(R.id.tv_name)

        private val tvState = itemView.findViewById<TextView>(R.id.tv_state)

        private val tvTime = itemView.findViewById<TextView>(R.id.tv_time)

        private val tvCheckInTime = itemView.findViewById<TextView>(R.id.tv_checkin_time)

        private val tvExpiredTime = itemView.findViewById<TextView>(R.id.tv_expired_time)

        @SuppressLint("SetTextI18n")
        override fun render(entity: CheckInHistoryEntity) {
            // Only the exact code "checkIn_reward" counts as a streak reward. Every other type is
            // shown as a blind box and may show an expiry line.
            val isReward = entity.type == "checkIn_reward"
            tvName.text = if (isReward) {
                "连签奖"
            } else {
                "签到盲盒"
            }
            // Unknown state codes clear the label instead of leaving the previous record's text.
            when (entity.state) {
                "NORMAL" -> {
                    tvState.text = "生效中"
                }

                "WAITINGEFFECT" -> {
                    tvState.text = "待生效"
                }

                "EXPIRED" -> {
                    tvState.text = "已过期"
                }

                else -> tvState.text = ""
            }
            val endTime = entity.endTime
            // The expiry line shows only for blind-box records with a non-blank end time, and
            // reward records never show it. Expired records get the "expiry time" label; all other
            // records get "expected expiry time".
            if (!isReward && !endTime.isNullOrBlank()) {
                tvExpiredTime.VISIBLE()
                tvExpiredTime.text = if (entity.state == "EXPIRED") {
                    "到期时间：${entity.endTime}"
                } else {
                    "预计到期时间：${entity.endTime}"
                }
            } else {
                tvExpiredTime.GONE()
            }
            tvTime.text = entity.startTime
            // The checkInDate field, not startTime, is shown under the "effective time" label.
            tvCheckInTime.text = "生效时间：${entity.checkInDate}"
        }
    }
}
