/*
 * Shows waiting and expired VIP orders as RecyclerView rows by handing SimpleRecyclerViewAdapter
 * the row layout and the ViewHolder class. The adapter override only calls its parent, so all
 * display choices live in ViewHolder.render. That method picks label text from the entity's state
 * string, isDd flag and remark, and shows a trial badge only when MemberCenterSkuDisplay supplies
 * text.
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

class VipManagerWaitEffectAdapter : SimpleRecyclerViewAdapter<VipOrderEntity, VipManagerWaitEffectAdapter.ViewHolder>(
    R.layout.list_item_vip_manager_waiteffect,
    ViewHolder::class.java
){

    override fun onBindSpecificViewHolder(holder: ViewHolder, entity: VipOrderEntity, position: Int) {
        super.onBindSpecificViewHolder(holder, entity, position)
    }

    /**
     * Each view is looked up once when the holder is created and is reused for every entity bound
     * to it.
     */
    class ViewHolder(itemView: View) : SimpleRecyclerViewHolder<VipOrderEntity>(itemView) {

        private val tvOrderName: TextView = itemView.findViewById(R.id.tv_order_name)
        private val tvOrderTimeValid: TextView = itemView.findViewById(R.id.tv_order_time_valid)
        private val tvOrderTimeExpired: TextView = itemView.findViewById(R.id.tv_order_time_expired)
        private val tvOrderTimeBuy: TextView = itemView.findViewById(R.id.tv_order_time_buy)
        private val tvOrderPrice: TextView = itemView.findViewById(R.id.tv_order_price)
        private val tvOrderState: TextView = itemView.findViewById(R.id.tv_order_state)
        private val tvNote: TextView = itemView.findViewById(R.id.tv_note)
        private val tv3Days: TextView = itemView.findViewById(R.id.tv_free_3days)

        @SuppressLint("SetTextI18n")
        override fun render(entity: VipOrderEntity) {
            tvOrderName.text=entity.title
            // State is compared as plain strings that match VipManagerType names; any other value
            // sets neither time label nor the state label's visibility.
            if (entity.state=="WAITINGEFFECT"){
                // When isDd is true, both times show a pending text, and startTime and endTime are
                // not read.
                if (entity.isDd){
                    tvOrderTimeValid.text="预计生效时间：待定"
                    tvOrderTimeExpired.text="预计过期时间：待定"
                }else{
                    tvOrderTimeValid.text="预计生效时间："+entity.startTime
                    tvOrderTimeExpired.text="预计过期时间："+entity.endTime
                }
                tvOrderState.INVISIBLE()
            }else if (entity.state=="EXPIRED"){
                tvOrderTimeValid.text="生效时间："+entity.startTime
                tvOrderTimeExpired.text="过期时间："+entity.endTime
                tvOrderState.VISIBLE()
            }
            tvOrderPrice.text="实付款："+"￥"+entity.payAmount.removeTrailingZero()

            // A null or empty remark marks a paid purchase: the time is labelled as a purchase
            // time and the note says it was paid. Any remark switches the label to an obtained
            // time and shows the remark.
            if (entity.remark.isNullOrEmpty()){
                tvOrderTimeBuy.text="购买时间："+entity.createdOn
            }else{
                tvOrderTimeBuy.text="获得时间："+entity.createdOn
            }
            if (entity.remark.isNullOrEmpty()){
                tvNote.text="付费购买"
            }else{
                tvNote.text="备注："+entity.remark
            }
            // A null result from managerTrialBadgeText hides the badge; otherwise the badge shows
            // that text.
            MemberCenterSkuDisplay.managerTrialBadgeText(entity)?.let {
                tv3Days.text = it
                tv3Days.VISIBLE()
            } ?: tv3Days.INVISIBLE()
        }

    }

}
