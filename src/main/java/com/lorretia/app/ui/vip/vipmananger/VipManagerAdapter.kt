/*
 * Lists price entries in a RecyclerView with single selection and highlights the chosen row.
 * Tapping a row stores its entity in selectItem, whose setter rebinds every row. Each bind then
 * compares the row's entity to selectItem and sets the title color and background to match. The
 * view holder also renders the title and a price whose leading currency symbol is drawn smaller.
 */
package com.lorretia.app.ui.vip.vipmananger

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.TextView
import com.lorretia.app.COLOR_PRIMARY
import com.lorretia.app.COLOR_THEME
import com.lorretia.app.R
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.TimeSpacePriceEntity
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewHolder

class VipManagerAdapter :
    SimpleRecyclerViewAdapter<TimeSpacePriceEntity, VipManagerAdapter.ViewHolder>(
        R.layout.list_item_timespace_buy, ViewHolder::class.java,
    ) {

    /**
     * null means no row is selected; every assignment triggers a full rebind so the old row clears
     * and the new row highlights.
     */
    var selectItem: TimeSpacePriceEntity? = null
        @SuppressLint("NotifyDataSetChanged") set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindSpecificViewHolder(
        holder: ViewHolder, entity: TimeSpacePriceEntity, position: Int
    ) {
        super.onBindSpecificViewHolder(holder, entity, position)

        // Uses equals, so any entity equal to the selection is highlighted, not only the same
        // instance.
        holder.renderSelect(selectItem == entity)
        // Rebinding replaces any earlier listener on the recycled view.
        holder.itemView.setOnSingleClickListener {
            selectItem = entity
        }
    }

    class ViewHolder(itemView: View) : SimpleRecyclerViewHolder<TimeSpacePriceEntity>(itemView) {

        private val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
        private val tvPrice = itemView.findViewById<TextView>(R.id.tv_price)

        fun renderSelect(isSelect: Boolean) {
            // Title color and background change together so the two states never mix.
            if (isSelect) {
                tvTitle.setTextColor(COLOR_THEME)
                itemView.setBackgroundResource(R.drawable.bg_timespace_select)
            } else {
                tvTitle.setTextColor(COLOR_PRIMARY)
                itemView.setBackgroundResource(R.drawable.bg_timespace_unselect)
            }
        }

        override fun render(entity: TimeSpacePriceEntity) {
            tvTitle.text = entity.title

            val orignalPrice = entity.price

            val spannable = SpannableString(orignalPrice)
            // 价格以货币符号开头时缩小该符号
            if (orignalPrice.startsWith("￥")) {
                spannable.setSpan(AbsoluteSizeSpan(14, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            tvPrice.text = spannable

        }
    }

}
