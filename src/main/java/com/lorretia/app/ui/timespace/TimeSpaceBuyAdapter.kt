/*
 * Shows price entries in a list and tracks one selected entry. Binding first renders the title and
 * price, then the selection state. Tapping a row assigns selectItem, whose setter refreshes every
 * row so the highlight moves.
 */
package com.lorretia.app.ui.timespace

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lorretia.app.COLOR_PRIMARY
import com.lorretia.app.R
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.TimeSpacePriceEntity
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewHolder

class TimeSpaceBuyAdapter :
    SimpleRecyclerViewAdapter<TimeSpacePriceEntity, TimeSpaceBuyAdapter.ViewHolder>(
        R.layout.list_item_timespace_buy,
        ViewHolder::class.java
    ) {

    class ViewHolder(itemView: View) : SimpleRecyclerViewHolder<TimeSpacePriceEntity>(itemView) {
        private val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        private val tvPrice: TextView = itemView.findViewById(R.id.tv_price)
        private val ivSelected: ImageView = itemView.findViewById(R.id.iv_selected)


        /**
         * Both branches set every property because holders are recycled; a row's background and
         * check icon would otherwise carry over from an earlier entry.
         */
        fun renderSelect(isSelect: Boolean) {
            if (isSelect) {
                tvTitle.setTextColor(COLOR_PRIMARY)
                tvPrice.setTextColor(COLOR_PRIMARY)
                itemView.setBackgroundResource(R.drawable.bg_timespace_select)
                ivSelected.visibility = View.VISIBLE
            } else {
                tvTitle.setTextColor(COLOR_PRIMARY)
                tvPrice.setTextColor(COLOR_PRIMARY)
                itemView.setBackgroundResource(R.drawable.bg_timespace_unselect)
                ivSelected.visibility = View.GONE
            }
        }

        override fun render(entity: TimeSpacePriceEntity) {
            tvTitle.text = entity.title

            val priceText = entity.price
            val spannableString = SpannableString(priceText)

            // Only the first character gets the 14dp size, so "￥30" shows a smaller "￥" before the
            // digits. The contains check also keeps an empty price from being given an
            // out-of-range span.
            if (priceText.contains("￥")) {
                spannableString.setSpan(
                    AbsoluteSizeSpan(14, true),
                    0,
                    1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            tvPrice.text = spannableString
        }
    }

    /**
     * Assigning a new value rebinds every row, which re-runs renderSelect for each visible item.
     */
    @set:SuppressLint("NotifyDataSetChanged")
    var selectItem: TimeSpacePriceEntity? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindSpecificViewHolder(
        holder: ViewHolder,
        entity: TimeSpacePriceEntity,
        position: Int
    ) {
        super.onBindSpecificViewHolder(holder, entity, position)
        // Entries are compared with equals, so only the entry equal to selectItem is highlighted.
        holder.renderSelect(selectItem == entity)

        // The listener is set again on each bind so a recycled holder selects its current entry.
        holder.itemView.setOnSingleClickListener {
            selectItem = entity
        }
    }
}
