/*
 * Renders VipOrderEntity rows through SimpleRecyclerViewAdapter, which is given the row layout and
 * the holder class. Each holder's render method fills one row from its entity.
 */
package com.lorretia.app.ui.vip.vipmananger

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import com.lorretia.app.R
import com.lorretia.app.ext.INVISIBLE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.removeTrailingZero
import com.lorretia.app.http.entity.VipOrderEntity
import com.lorretia.app.ui.vip.MemberCenterSkuDisplay
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewHolder

class VipManagerIngEffectAdapter :
    SimpleRecyclerViewAdapter<VipOrderEntity, VipManagerIngEffectAdapter.ViewHolder>(
        R.layout.list_item_vip_manager_ingeffect,
        ViewHolder::class.java
    ) {

    override fun onBindSpecificViewHolder(
        holder: ViewHolder,
        entity: VipOrderEntity,
        position: Int
    ) {
        super.onBindSpecificViewHolder(holder, entity, position)
    }

    class ViewHolder(itemView: View) : SimpleRecyclerViewHolder<VipOrderEntity>(itemView) {
        private val tvOrderName: TextView = itemView.findViewById(R.id.tv_order_name)
        private val tvOrderTimeValid: TextView = itemView.findViewById(R.id.tv_order_time_valid)
        private val tvOrderTimeExpired: TextView = itemView.findViewById(R.id.tv_order_time_expired)
        private val tvOrderPrice: TextView = itemView.findViewById(R.id.tv_order_price)
        private val tvNote: TextView = itemView.findViewById(R.id.tv_note)
        private val tv3Days: TextView = itemView.findViewById(R.id.tv_free_3days)

        /**
         * Fills one row. Unlike the expired member row, it has no purchase-time or state view, and
         * it formats the start and end times with String.format.
         */
        @SuppressLint("SetTextI18n")
        override fun render(entity: VipOrderEntity) {
            tvOrderName.text = entity.title
            tvOrderTimeValid.text = String.format("生效时间：%s", entity.startTime)
            tvOrderTimeExpired.text = String.format("到期时间：%s", entity.endTime)
            // The amount passes through removeTrailingZero before it is placed after the currency
            // sign.
            tvOrderPrice.text = String.format("实付款：￥%s", entity.payAmount.removeTrailingZero())
            // A null or empty remark shows the paid-purchase note; otherwise the remark follows a
            // prefix.
            if (entity.remark.isNullOrEmpty()) {
                tvNote.text = "付费购买"
            } else {
                tvNote.text = String.format("备注：%s", entity.remark)
            }
            // The badge view is set in both branches, so a reused holder drops a stale trial
            // badge; when there is no badge it is hidden with INVISIBLE.
            val badge = MemberCenterSkuDisplay.managerTrialBadgeText(entity)
            if (badge != null) {
                tv3Days.text = badge
                tv3Days.VISIBLE()
            } else {
                tv3Days.INVISIBLE()
            }
        }

    }
}
