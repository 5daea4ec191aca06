/*
 * Shows VIP price entities as fixed-size cards in a RecyclerView and highlights the one held in
 * selectPriceEntity. Each bind calls the base bind, has the holder restyle the card as selected or
 * not, then forces the item to 105 by 110 dp. The holder draws the current price in mixed text
 * sizes and the original price struck through, taking both from MemberCenterSkuDisplay for
 * member-center products. setSelectItem stores a new choice and rebinds every row so the highlight
 * moves.
 */
package com.lorretia.app.ui.vip

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorretia.app.COLOR_PRIMARY
import com.lorretia.app.COLOR_SECONDARY
import com.lorretia.app.COLOR_WHITE50
import com.lorretia.app.R
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.INVISIBLE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.dp
import com.lorretia.app.http.entity.VipPriceEntity
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewHolder

class VipMembersAdapter : SimpleRecyclerViewAdapter<VipPriceEntity, VipMembersAdapter.VipMembersVH>(
    R.layout.list_item_vip_member,
    VipMembersVH::class.java
) {
    private companion object {
        /**
         * Applied to every item in onBindSpecificViewHolder, replacing whatever size the item
         * layout declares.
         */
        private const val SKU_ITEM_WIDTH_DP = 105
        private const val SKU_ITEM_HEIGHT_DP = 110

        /** 主价格数字部分字号 */
        private const val PRICE_NUMBER_SIZE_DP = 20

        /** 「/天」单位小字号 */
        private const val PRICE_UNIT_SIZE_DP = 12
    }

    class VipMembersVH(itemView: View) : SimpleRecyclerViewHolder<VipPriceEntity>(itemView) {

        private val tvName: TextView = itemView.findViewById(R.id.tv_name)
        private val tvPrice: TextView = itemView.findViewById(R.id.tv_price)
        private val tvPriceOriginal: TextView = itemView.findViewById(R.id.tv_price_original)
        private val tvBadge: TextView = itemView.findViewById(R.id.tv_badge)
        val container: ViewGroup = itemView.findViewById(R.id.container)
        private val maskView: InfiniteScrollImageView = itemView.findViewById(R.id.maskView)

        init {
            // Set once, since binding never changes it; tvPrice instead turns font padding off on
            // every render.
            tvName.setIncludeFontPadding(false)
    }

        /**
         * 卡片主价：整条使用小字号，其中的数字部分放大显示。
         */
        private fun buildPrimaryPriceSpan(text: String): SpannableString {
            val span = SpannableString(text)
            val baseSize = PRICE_UNIT_SIZE_DP
            // Every character starts at the 12 dp base and only the number is enlarged afterwards.
            // For ¥0.24元/天 the number span covers 0.24 at indices 1 to 4 at 20 dp, leaving ¥ and
            // 元/天 at 12 dp.
            span.setSpan(AbsoluteSizeSpan(baseSize, true), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (text.startsWith("¥") || text.startsWith("￥")) {
                span.setSpan(AbsoluteSizeSpan(baseSize, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // find returns only the first run of digits and dots, so in 3个月0.58元 just the 3 grows;
            // with no match the whole text stays at base size.
            val numMatch = Regex("[\\d.]+").find(text)
            if (numMatch != null) {
                val r = numMatch.range
                span.setSpan(
                    AbsoluteSizeSpan(PRICE_NUMBER_SIZE_DP, true),
                    r.first,
                    r.last + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            val idx = text.indexOf("元/天")
            if (idx >= 0) {
                span.setSpan(AbsoluteSizeSpan(baseSize, true), idx, idx + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return span
        }

        /**
         * Both branches set every colour, the background and the mask state, so a recycled holder
         * never keeps the previous row's look.
         */
        fun refreshSelect(isSelect: Boolean) {
            if (isSelect) {
                tvName.setTextColor(COLOR_PRIMARY)
                tvPrice.setTextColor(COLOR_PRIMARY)
                tvPriceOriginal.setTextColor(COLOR_SECONDARY)
                container.setBackgroundResource(R.drawable.bg_vip_item_s)
                maskView.startScroll()
                maskView.VISIBLE()
            } else {
                tvName.setTextColor(Color.WHITE)
                tvPrice.setTextColor(Color.WHITE)
                tvPriceOriginal.setTextColor(COLOR_WHITE50)
                container.setBackgroundResource(R.drawable.bg_vip_item_n)
                maskView.stopScroll()
                maskView.GONE()
            }
        }

        @SuppressLint("SetTextI18n")
        override fun render(entity: VipPriceEntity) {
            val badgeLabel = MemberCenterSkuDisplay.skuBadgeText(entity)
            // INVISIBLE rather than GONE keeps the badge's space, so cards line up whether or not
            // they carry a badge.
            if (badgeLabel != null) {
                tvBadge.text = badgeLabel
                tvBadge.VISIBLE()
            } else {
                tvBadge.INVISIBLE()
            }
            tvName.text = entity.title
            val priceText = if (entity.isDadaMemberCenterProduct) {
                MemberCenterSkuDisplay.cardPrimaryPrice(entity)
            } else {
                entity.price
            }
            tvPrice.setIncludeFontPadding(false)
            tvPrice.text = buildPrimaryPriceSpan(priceText)

            val orig = if (entity.isDadaMemberCenterProduct) {
                MemberCenterSkuDisplay.cardOriginalPrice(entity)
            } else {
                entity.originPrice
            }
            // Blank covers empty and whitespace-only strings; the view is then cleared and hidden
            // but keeps its space. Otherwise the strike covers the 原价 prefix too.
            if (orig.isBlank()) {
                tvPriceOriginal.text = ""
                tvPriceOriginal.INVISIBLE()
            } else {
                tvPriceOriginal.VISIBLE()
                tvPriceOriginal.setIncludeFontPadding(false)
                val oText = "原价${orig}"
                val sp = SpannableString(oText)
                sp.setSpan(StrikethroughSpan(), 0, sp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvPriceOriginal.text = sp
            }

            // 角标背景设置
            when (bindingAdapterPosition) {
                // bindingAdapterPosition is -1 for a holder that is no longer bound, and it falls
                // to else like position 0 and later positions; only position 1 gets the second
                // background.
                0 -> tvBadge.setBackgroundResource(R.drawable.bg_vip_badge_1)
                1 -> tvBadge.setBackgroundResource(R.drawable.bg_vip_badge_2)
                else -> tvBadge.setBackgroundResource(
                    R.drawable.bg_vip_badge_1
                )
            }
        }
    }

    /**
     * 列表当前选中的套餐。
     */
    var selectPriceEntity: VipPriceEntity? = null

    /**
     * selectPriceEntity is matched with == against each bound entity, so VipPriceEntity's equals
     * decides the highlight and null highlights none; notifying the whole set also rebinds the
     * previously selected row.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setSelectItem(entity: VipPriceEntity) {
        selectPriceEntity = entity
        notifyDataSetChanged()
    }

    override fun onBindSpecificViewHolder(holder: VipMembersVH, entity: VipPriceEntity, position: Int) {
        super.onBindSpecificViewHolder(holder, entity, position)
        holder.refreshSelect(entity == selectPriceEntity)
        val itemView = holder.itemView
        val layoutParams = itemView.layoutParams
        layoutParams.width = SKU_ITEM_WIDTH_DP.dp
        layoutParams.height = SKU_ITEM_HEIGHT_DP.dp
        // Reassigning the params object is what makes the view adopt the new width and height.
        itemView.layoutParams = layoutParams
    }

}
