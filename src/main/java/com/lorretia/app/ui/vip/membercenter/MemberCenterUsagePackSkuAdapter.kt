/*
 * Binds usage-pack SKU cards, each showing a title and a price, inside a rounded, clipped
 * container. One selected entity is kept per adapter. Changing it refreshes every row, and each
 * row styles itself by comparing its entity with that selection. A tap first stores the entity and
 * only then invokes the callback, so the callback can read the new selection.
 */
package com.lorretia.app.ui.vip.membercenter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import com.lorretia.app.R
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.TimeSpacePriceEntity
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewHolder

/**
 * 使用包 SKU 卡片：选中态显示底部标记。
 */
class MemberCenterUsagePackSkuAdapter(
    private val onItemSelected: () -> Unit = {}
) : SimpleRecyclerViewAdapter<TimeSpacePriceEntity, MemberCenterUsagePackSkuAdapter.VH>(
    R.layout.list_item_member_center_usage_pack_sku,
    VH::class.java
) {

    // Holds one card's views. It rounds the container once on creation and later restyles it for
    // the selected or normal state.
    class VH(itemView: View) : SimpleRecyclerViewHolder<TimeSpacePriceEntity>(itemView) {
        private val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        private val tvPrice: TextView = itemView.findViewById(R.id.tv_price)
        private val container: ViewGroup = itemView.findViewById(R.id.container)
        private val selectedBottom: ImageView = itemView.findViewById(R.id.iv_selected_bottom)

        /**
         * The radius is in pixels and is reused by the outline provider each time the outline is
         * computed.
         */
        private val cornerRadius = itemView.resources.getDimension(R.dimen.member_center_usage_pack_sku_radius)

        init {
            container.clipToOutline = true
            container.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
                }
            }
        }

        /**
         * Shrinks only a leading full-width or half-width yen sign to 14sp; the rest keeps the
         * TextView's size. For example, in "¥30" only "¥" is resized.
         */
        private fun buildPriceSpan(priceText: String): SpannableString {
            val sp = SpannableString(priceText)
            val hasYuan = priceText.startsWith("￥") || priceText.startsWith("¥")
            if (hasYuan) {
                sp.setSpan(
                    AbsoluteSizeSpan(14, true),
                    0,
                    1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return sp
        }

        /**
         * Text colors are set the same way in both states; only the background, the bottom marker
         * and the title weight change.
         */
        fun refreshSelect(selected: Boolean) {
            if (selected) {
                container.setBackgroundResource(R.drawable.bg_member_center_usage_pack_sku_selected)
                selectedBottom.VISIBLE()
                tvTitle.setTypeface(null, Typeface.BOLD)
            } else {
                container.setBackgroundResource(R.drawable.bg_member_center_usage_pack_sku_normal)
                selectedBottom.GONE()
                tvTitle.setTypeface(null, Typeface.NORMAL)
            }
            tvTitle.setTextColor(Color.parseColor("#222222"))
            tvPrice.setTextColor(Color.parseColor("#10001D"))
        }

        /**
         * The outline is cached, so it must be recomputed after the card's size may have changed.
         */
        fun updateClipOutline() {
            container.invalidateOutline()
        }

        override fun render(entity: TimeSpacePriceEntity) {
            tvTitle.text = entity.title
            tvPrice.text = buildPriceSpan(entity.price)
        }
    }

    // Selection is matched by entity equality.
    override fun onBindSpecificViewHolder(holder: VH, entity: TimeSpacePriceEntity, position: Int) {
        super.onBindSpecificViewHolder(holder, entity, position)
        holder.refreshSelect(entity == selectItem)
        val clickView = holder.itemView
        // Selecting the same card again still refreshes the list and fires the callback.
        clickView.setOnSingleClickListener {
            selectItem = entity
            onItemSelected.invoke()
        }

        // Height is forced from a dimension on every bind, whatever the item layout declares.
        val lp = clickView.layoutParams
        lp.height = itemViewHeight(holder.itemView)
        clickView.layoutParams = lp

        holder.updateClipOutline()
    }

    // Every assignment rebinds all rows, even when the value has not changed.
    var selectItem: TimeSpacePriceEntity? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private fun itemViewHeight(itemView: View): Int {
        return itemView.resources.getDimensionPixelSize(R.dimen.member_center_usage_pack_sku_height)
    }
}
