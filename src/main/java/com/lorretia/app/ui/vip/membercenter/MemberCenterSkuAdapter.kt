/*
 * Shows VIP price entities as fixed-size cards in a RecyclerView. The adapter keeps one selected
 * entity and the active member tab, and pushes both into each holder on bind. Changing either one
 * redraws the whole list through notifyDataSetChanged. Each VH renders the title, a badge and a
 * price whose digits are enlarged, plus a struck-through original-price line that is hidden while
 * the primary price itself shows the origin. The adapter looks for the promo product only at
 * position 0, and outside callers drive roll and breathing reveals on that card through
 * promoTargetViewHolder.
 */
package com.lorretia.app.ui.vip.membercenter

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.INVISIBLE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.dp
import com.lorretia.app.http.entity.VipPriceEntity
import com.lorretia.app.ui.vip.MemberCenterSkuDisplay
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewHolder

class MemberCenterSkuAdapter :
        SimpleRecyclerViewAdapter<VipPriceEntity, MemberCenterSkuAdapter.VH>(
                R.layout.list_item_member_center_sku,
                VH::class.java
        ) {

    /**
     * Compared with == against each bound entity, so highlighting depends on VipPriceEntity
     * equality; null leaves every card unselected.
     */
    var selectPriceEntity: VipPriceEntity? = null
    /**
     * Copied into every holder on bind; the promo price phases apply only while this is STANDARD.
     */
    var skuMemberTab: MemberCenterTab = MemberCenterTab.STANDARD

    /** 新用户一周VIP：列表首项为抽奖目标套餐时返回该项 */
    fun promoTargetEntity(): VipPriceEntity? {
        val list = listData as List<VipPriceEntity>
        val first = list.firstOrNull() ?: return null
        // Only the first item is checked, so a promo product later in the list yields null.
        return first.takeIf { NewUserWeekVipHelper.isPromoTargetProduct(it.productId) }
    }

    /**
     * Returns 0 when the first item is the promo product, otherwise -1, including for an empty
     * list.
     */
    fun promoTargetIndex(): Int {
        val list = listData as List<VipPriceEntity>
        if (list.isEmpty()) return -1
        return if (NewUserWeekVipHelper.isPromoTargetProduct(list.first().productId)) 0 else -1
    }

    /**
     * Null when there is no promo index, when the view is not a RecyclerView, or when position 0
     * has no attached holder.
     */
    fun promoTargetViewHolder(recyclerView: View): VH? {
        val index = promoTargetIndex()
        if (index < 0) return null
        return (recyclerView as? androidx.recyclerview.widget.RecyclerView)
                ?.findViewHolderForAdapterPosition(index) as? VH
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshPromoTargetDisplay() {
        // Rebinds every card so that render reads the current reveal phase from
        // NewUserWeekVipHelper again.
        notifyDataSetChanged()
    }

    fun restorePromoTargetSelection() {
        // Does nothing when the first item is not the promo product.
        val target = promoTargetEntity() ?: return
        setSelectItem(target)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun applyMemberTab(tab: MemberCenterTab) {
        // Skipping an unchanged tab avoids a full rebind and a repeat of the exposure tracking
        // that every bind fires.
        if (skuMemberTab == tab) return
        skuMemberTab = tab
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectItem(entity: VipPriceEntity) {
        selectPriceEntity = entity
        notifyDataSetChanged()
    }

    override fun onBindSpecificViewHolder(holder: VH, entity: VipPriceEntity, position: Int) {
        super.onBindSpecificViewHolder(holder, entity, position)
        // Must be set before refreshSelect, whose updateBottomDetailLine checks memberTab through
        // isShowingOriginAsPrimaryPrice.
        holder.memberTab = skuMemberTab
        holder.refreshSelect(entity == selectPriceEntity, skuMemberTab)
        // Fires on every bind, so scrolling or any notifyDataSetChanged reports the exposure
        // again.
        MemberCenterAnalytics.trackMemberSkuExposure(entity, skuMemberTab)
        val itemView = holder.itemView
        val layoutParams = itemView.layoutParams
        // The size is forced on every bind and overrides whatever the item layout declares.
        layoutParams.width = 95.dp
        layoutParams.height = 110.dp
        itemView.layoutParams = layoutParams
    }

    class VH(itemView: View) : SimpleRecyclerViewHolder<VipPriceEntity>(itemView) {

        private val tvName: TextView = itemView.findViewById(R.id.tv_name)
        private val tvPrice: TextView = itemView.findViewById(R.id.tv_price)
        private val tvPriceOriginal: TextView = itemView.findViewById(R.id.tv_price_original)
        private val tvBadge: TextView = itemView.findViewById(R.id.tv_badge)
        private val container: ViewGroup = itemView.findViewById(R.id.container)
        private val selectedBottom: ImageView = itemView.findViewById(R.id.iv_selected_bottom)

        /**
         * Set by render and prepareForIncomingPriceTransfer; refreshSelect and the roll methods
         * fall back to it when they have no entity of their own.
         */
        private var displayedEntity: VipPriceEntity? = null
        /**
         * The trimmed originPrice of the displayed entity; when it is empty,
         * updateBottomDetailLine falls back to cardOriginalPrice.
         */
        private var storedOriginalPrice: String = ""
        /**
         * Kept so that a new breathing run can cancel the previous animator.
         */
        private var breathingAnimator: ObjectAnimator? = null
        var memberTab: MemberCenterTab = MemberCenterTab.STANDARD

        private fun applyPriceDisplay(entity: VipPriceEntity) {
            // Promo handling applies only on the STANDARD tab; on other tabs the same product gets
            // the ordinary card price.
            val isNewUserPromoProduct =
                    memberTab == MemberCenterTab.STANDARD &&
                            NewUserWeekVipHelper.isPromoTargetProduct(entity.productId)
            val phase = NewUserWeekVipHelper.promoPriceRevealPhase
            // In RED_PACKET_VISIBLE the promo card shows its origin text, during ANIMATING the
            // current text is left for the roll methods to drive, and in every other case the
            // normal card price is shown.
            when {
                isNewUserPromoProduct &&
                        phase == PromoPriceRevealPhase.RED_PACKET_VISIBLE -> {
                    applyPrimaryPrice(NewUserWeekVipHelper.promoOriginDisplayText(entity))
                }
                isNewUserPromoProduct &&
                        phase == PromoPriceRevealPhase.ANIMATING -> {
                    // 动画期间保持当前主价格文本不变
                }
                else -> applyPrimaryPrice(MemberCenterSkuDisplay.cardPrimaryPrice(entity))
            }
            // Runs in all three cases so the original-price line tracks whichever primary text is
            // showing.
            updateBottomDetailLine(entity)
        }

        /** 主价格：数字部分放大显示 */
        private fun applyPrimaryPrice(text: String) {
            // Empty text skips building a span.
            if (text.isEmpty()) {
                tvPrice.text = ""
                return
            }
            tvPrice.text = buildPrimaryPriceSpan(text)
        }

        private fun buildPrimaryPriceSpan(text: String): SpannableString {
            val spannable = SpannableString(text)
            // Only the first run of digits and dots is enlarged, to 20 dp. For example, "¥19.9"
            // gets the span over indices 1 to 5 exclusive, and text with no digits stays unstyled.
            val numberMatch = Regex("[\\d.]+").find(text)
            numberMatch?.range?.let { range ->
                spannable.setSpan(
                        AbsoluteSizeSpan(20, true),
                        range.first,
                        range.last + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return spannable
        }

        /**
         * Uses the same condition as the RED_PACKET_VISIBLE branch of applyPriceDisplay, and so
         * tells when the original-price line would duplicate the primary price.
         */
        private fun isShowingOriginAsPrimaryPrice(entity: VipPriceEntity): Boolean {
            if (memberTab != MemberCenterTab.STANDARD) return false
            if (!NewUserWeekVipHelper.isPromoTargetProduct(entity.productId)) return false
            return NewUserWeekVipHelper.promoPriceRevealPhase ==
                    PromoPriceRevealPhase.RED_PACKET_VISIBLE
        }

        /**
         * Recurses through end actions, with one 320 ms scale-up and one 320 ms scale-down per
         * pass, until times reaches 0, and then calls onComplete once; times = 2 gives two pulses.
         */
        private fun playPriceBreathingAnimation(times: Int, onComplete: () -> Unit) {
            if (times <= 0) {
                onComplete()
                return
            }
            breathingAnimator?.cancel()
            breathingAnimator =
                    ObjectAnimator.ofFloat(tvPrice, View.SCALE_X, 1f, 1.08f).apply {
                        duration = 320
                        addUpdateListener {
                            // Keeps scaleY in step with the animated scaleX.
                            tvPrice.scaleY = tvPrice.scaleX
                        }
                        start()
                    }
            tvPrice.animate()
                    .scaleX(1.08f)
                    .scaleY(1.08f)
                    .setDuration(320)
                    .withEndAction {
                        tvPrice.animate()
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(320)
                                .withEndAction { playPriceBreathingAnimation(times - 1, onComplete) }
                                .start()
                    }
                    .start()
        }

        /**
         * After two pulses, resets the scale and shows dayMoney when introEligible is true and
         * dayMoney is not empty, otherwise trialPriceText, then refreshes the original-price line
         * and calls onComplete.
         */
        fun animatePostRollReveal(
                trialPriceText: String,
                dayMoney: String,
                introEligible: Boolean,
                onComplete: () -> Unit
        ) {
            playPriceBreathingAnimation(times = 2) {
                tvPrice.scaleX = 1f
                tvPrice.scaleY = 1f
                if (introEligible && dayMoney.isNotEmpty()) {
                    // A yen sign in either width is kept as it is; "3.3" becomes "¥3.3", while
                    // "￥3.3" is unchanged.
                    val base =
                            if (dayMoney.startsWith("¥") || dayMoney.startsWith("￥")) {
                                dayMoney
                            } else {
                                "¥$dayMoney"
                            }
                    applyPrimaryPrice(base)
                } else {
                    applyPrimaryPrice(trialPriceText)
                }
                updateBottomDetailLine(displayedEntity)
                onComplete()
            }
        }

        /**
         * Called for each step of a roll; each call replaces the whole text with value formatted
         * through template, so the enlarged-digit span is rebuilt every step.
         */
        fun applyCoordinatedRollProgress(template: String, value: Double) {
            tvPrice.alpha = 1f
            applyPrimaryPrice(PromoPriceRollTextHelper.formatIntegerPrice(template, value))
        }

        fun beginCoordinatedPriceRoll(originText: String) {
            tvPrice.alpha = 1f
            // Falls back to the bound entity's price when originText is empty, and to an empty
            // price when no entity is bound.
            applyPrimaryPrice(originText.ifEmpty { displayedEntity?.price.orEmpty() })
        }

        fun finishCoordinatedPriceRoll(trialText: String) {
            applyPrimaryPrice(trialText)
            tvPrice.alpha = 1f
        }

        /**
         * Sets up the card like render but always shows the promo origin text and leaves the badge
         * untouched, ahead of a price moving into this card.
         */
        fun prepareForIncomingPriceTransfer(entity: VipPriceEntity) {
            displayedEntity = entity
            storedOriginalPrice = entity.originPrice?.trim().orEmpty()
            tvName.text = entity.title
            applyPrimaryPrice(NewUserWeekVipHelper.promoOriginDisplayText(entity))
            tvPrice.alpha = 1f
        }

        /**
         * Returns the price label's visible rectangle in root-view coordinates, or null when it or
         * an ancestor is hidden or it is fully clipped.
         */
        fun priceLabelFrameInWindow(): android.graphics.Rect? {
            if (!tvPrice.isShown) return null
            val rect = android.graphics.Rect()
            return if (tvPrice.getGlobalVisibleRect(rect)) rect else null
        }

        /**
         * Selected cards get a tab-specific background, bottom marker and price colors; unselected
         * cards use one neutral style whatever the tab.
         */
        fun refreshSelect(selected: Boolean, tab: MemberCenterTab) {
            val professionalTab = tab == MemberCenterTab.PROFESSIONAL
            if (selected) {
                container.setBackgroundResource(
                        if (professionalTab) R.drawable.bg_member_center_sku_selected_pro
                        else R.drawable.bg_member_center_sku_selected_standard
                )
                selectedBottom.setImageResource(
                        if (professionalTab) R.drawable.ic_vip_sku_selected_bottom_pro
                        else R.drawable.ic_vip_sku_selected_bottom
                )
                selectedBottom.VISIBLE()
                tvPrice.setTextColor(
                        Color.parseColor(if (professionalTab) "#6E1F1F" else "#10001D")
                )
                tvPriceOriginal.setTextColor(
                        if (professionalTab) {
                            Color.parseColor("#9B7A8F")
                        } else {
                            Color.parseColor("#7F88A9")
                        }
                )
            } else {
                container.setBackgroundResource(R.drawable.bg_member_center_sku_normal)
                selectedBottom.GONE()
                tvPrice.setTextColor(Color.parseColor("#10001D"))
                tvPriceOriginal.setTextColor(Color.parseColor("#7F88A9"))
            }
            tvName.setTextColor(Color.parseColor("#222222"))
            // Runs last so that the original-price line reflects the tab and phase as they are
            // now.
            updateBottomDetailLine(displayedEntity)
        }

        /** 副行：显示划线的「原价」；主价格显示原价时隐藏 */
        private fun updateBottomDetailLine(entity: VipPriceEntity?) {
            // Falls back to displayedEntity when called with null.
            val item = entity ?: displayedEntity
            if (item != null && isShowingOriginAsPrimaryPrice(item)) {
                tvPriceOriginal.INVISIBLE()
                return
            }
            // Prefers the stored trimmed originPrice; if that is empty and no entity is known, it
            // returns and leaves the line as it was.
            val originRaw = storedOriginalPrice.ifEmpty {
                item?.let { MemberCenterSkuDisplay.cardOriginalPrice(it) } ?: return
            }
            if (originRaw.isBlank()) {
                tvPriceOriginal.text = ""
                tvPriceOriginal.INVISIBLE()
                return
            }

            tvPriceOriginal.VISIBLE()
            // For example, originRaw "¥39" produces "原价¥39", struck through from end to end.
            val line = "原价$originRaw"
            tvPriceOriginal.text = SpannableString(line).apply {
                setSpan(StrikethroughSpan(), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        /**
         * Stores the entity first, since updateBottomDetailLine reads storedOriginalPrice and
         * displayedEntity.
         */
        override fun render(entity: VipPriceEntity) {
            displayedEntity = entity
            storedOriginalPrice = entity.originPrice?.trim().orEmpty()

            // A null badge hides the chip with GONE, which frees its space.
            val badge = MemberCenterSkuDisplay.skuBadgeText(entity)
            if (badge != null) {
                tvBadge.text = badge
                tvBadge.VISIBLE()
            } else {
                tvBadge.GONE()
            }

            tvName.text = entity.title
            applyPriceDisplay(entity)
        }
    }
}
