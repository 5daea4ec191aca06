/*
 * Shows expired orders as one list that mixes member orders and package orders, each wrapped in a
 * VipManagerListItem. The init block pairs each view type with a layout and holder class.
 * getNormalItemViewType picks the type from the wrapper subclass at a position.
 * onBindNormalViewHolder then casts the holder to the matching class and passes it the unwrapped
 * order.
 */
package com.lorretia.app.ui.vip.vipmananger

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorretia.app.R
import com.lorretia.app.ext.INVISIBLE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.removeTrailingZero
import com.lorretia.app.http.entity.TimeSpaceOrderEntity
import com.lorretia.app.http.entity.VipOrderEntity
import com.lorretia.app.ui.vip.MemberCenterSkuDisplay
import com.lorretia.app.view.recyclerview.TCRecyclerViewAdapter

/**
 * VIP 管理「已过期」：会员单 + 套餐单统一列表。
 */
class VipManagerExpiredAdapter : TCRecyclerViewAdapter() {

    /**
     * These view type numbers must match the ones getNormalItemViewType returns, because the
     * holder casts in onBindNormalViewHolder depend on this pairing.
     */
    init {
        register(VIEW_TYPE_MEMBER, R.layout.list_item_vip_manager_waiteffect, MemberHolder::class.java)
        register(VIEW_TYPE_PACK, R.layout.list_item_timespace_order, PackHolder::class.java)
    }

    /**
     * An item that is neither subclass falls back to the member type. For example, a Pack at
     * position 3 yields 2 and gets the package layout.
     */
    override fun getNormalItemViewType(position: Int): Int = when (listData[position]) {
        is VipManagerListItem.Member -> VIEW_TYPE_MEMBER
        is VipManagerListItem.Pack -> VIEW_TYPE_PACK
        else -> VIEW_TYPE_MEMBER
    }

    override fun onBindNormalViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the two wrapper subclasses are bound, since the when has no other branch.
        when (val item = listData[position]) {
            is VipManagerListItem.Member -> (holder as MemberHolder).bind(item.order)
            is VipManagerListItem.Pack -> (holder as PackHolder).bind(item.order)
        }
    }

    class MemberHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvOrderName: TextView = itemView.findViewById(R.id.tv_order_name)
        private val tvOrderTimeValid: TextView = itemView.findViewById(R.id.tv_order_time_valid)
        private val tvOrderTimeExpired: TextView = itemView.findViewById(R.id.tv_order_time_expired)
        private val tvOrderTimeBuy: TextView = itemView.findViewById(R.id.tv_order_time_buy)
        private val tvOrderPrice: TextView = itemView.findViewById(R.id.tv_order_price)
        private val tvOrderState: TextView = itemView.findViewById(R.id.tv_order_state)
        private val tvNote: TextView = itemView.findViewById(R.id.tv_note)
        private val tv3Days: TextView = itemView.findViewById(R.id.tv_free_3days)

        /**
         * Fills a member row. A null start, end or creation time shows as blank text after its
         * label, and the state view is made visible without setting its text.
         */
        @SuppressLint("SetTextI18n")
        fun bind(entity: VipOrderEntity) {
            tvOrderName.text = entity.title
            tvOrderTimeValid.text = "预计生效时间：" + (entity.startTime ?: "")
            tvOrderTimeExpired.text = "预计到期时间：" + (entity.endTime ?: "")
            tvOrderPrice.text = String.format("实付款：￥%s", entity.payAmount.removeTrailingZero())
            // A null or empty remark marks a paid purchase, labelled with the purchase time. Any
            // remark switches the label to the time the membership was obtained.
            if (entity.remark.isNullOrEmpty()) {
                tvOrderTimeBuy.text = "购买时间：" + (entity.createdOn ?: "")
            } else {
                tvOrderTimeBuy.text = "获得时间：" + (entity.createdOn ?: "")
            }
            // The note uses the same remark test: it shows 付费购买 when the remark is absent,
            // otherwise the remark after a prefix.
            tvNote.text = if (entity.remark.isNullOrEmpty()) "付费购买" else "备注：" + entity.remark
            tvOrderState.VISIBLE()
            // Both branches set the badge view, so a reused holder never keeps a trial badge from
            // an earlier order.
            val badge = MemberCenterSkuDisplay.managerTrialBadgeText(entity)
            if (badge != null) {
                tv3Days.text = badge
                tv3Days.VISIBLE()
            } else {
                tv3Days.INVISIBLE()
            }
        }
    }

    class PackHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvOrderName: TextView = itemView.findViewById(R.id.tv_order_name)
        private val tvOrderTimeValid: TextView = itemView.findViewById(R.id.tv_order_time_valid)
        private val tvOrderTimeExpired: TextView = itemView.findViewById(R.id.tv_order_time_expired)
        private val tvOrderTimeBuy: TextView = itemView.findViewById(R.id.tv_order_time_buy)
        private val tvOrderPrice: TextView = itemView.findViewById(R.id.tv_order_price)
        private val tvOrderState: TextView = itemView.findViewById(R.id.tv_order_state)

        /**
         * Fills a package row, and the state label always reads 已过期 (expired).
         */
        @SuppressLint("SetTextI18n")
        fun bind(entity: TimeSpaceOrderEntity) {
            tvOrderName.text = entity.productName
            tvOrderTimeValid.text = "生效时间：" + entity.startTime
            tvOrderTimeExpired.text = "到期时间：" + entity.endTime
            tvOrderTimeBuy.text = "购买时间：" + entity.createdOn
            tvOrderPrice.text = String.format("实付款：￥%s", entity.payAmount.removeTrailingZero())
            tvOrderState.text = "已过期"
            tvOrderState.VISIBLE()
        }
    }

    companion object {
        /**
         * Distinct view type keys, registered in init and returned by getNormalItemViewType.
         */
        private const val VIEW_TYPE_MEMBER = 1
        private const val VIEW_TYPE_PACK = 2
    }
}
