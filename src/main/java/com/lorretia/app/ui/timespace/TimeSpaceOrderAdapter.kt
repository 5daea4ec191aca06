package com.lorretia.app.ui.timespace

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import com.lorretia.app.R
import com.lorretia.app.ext.removeTrailingZero
import com.lorretia.app.http.entity.TimeSpaceOrderEntity
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewHolder

/**
 * A single-type list of time and space pack orders, each drawn by ViewHolder.render.
 */
class TimeSpaceOrderAdapter :
    SimpleRecyclerViewAdapter<TimeSpaceOrderEntity, TimeSpaceOrderAdapter.ViewHolder>(
        R.layout.list_item_timespace_order,
        ViewHolder::class.java
    ) {

    class ViewHolder(itemView: View) : SimpleRecyclerViewHolder<TimeSpaceOrderEntity>(itemView) {
        private val tvOrderName: TextView = itemView.findViewById(R.id.tv_order_name)
        private val tvOrderTimeBuy: TextView = itemView.findViewById(R.id.tv_order_time_buy)
        private val tvOrderTimeValid: TextView = itemView.findViewById(R.id.tv_order_time_valid)
        private val tvOrderTimeExpired: TextView = itemView.findViewById(R.id.tv_order_time_expired)
        private val tvOrderPrice: TextView = itemView.findViewById(R.id.tv_order_price)

        @SuppressLint("SetTextI18n")
        override fun render(entity: TimeSpaceOrderEntity) {
            tvOrderName.text = entity.productName
            tvOrderTimeBuy.text = String.format("购买时间：%s", entity.createdOn)
            tvOrderTimeValid.text = String.format("生效时间：%s", entity.startTime)
            tvOrderTimeExpired.text = String.format("到期时间：%s", entity.endTime)
            tvOrderPrice.text = String.format("实付款：￥%s", entity.payAmount.removeTrailingZero())
        }
    }
}
