/*
 * Builds the member content page for one membership tab: a benefits card, two auto-scrolling
 * feature rows with floating badges, a horizontal review list and a collapsible FAQ. Which tab is
 * shown comes from the argument Bundle, and it drives the professional or standard styling
 * throughout. onViewCreated registers the footer and scroll view with a hosting
 * MemberCenterActivity, then builds the sections in order. The Activity pushes SKU changes through
 * updateSelectedSkuBenefits, which rewrites the duration and space values held from the first two
 * benefit rows. The lifecycle callbacks stop animations on pause, restart them on resume, and
 * release all view references in onDestroyView.
 */
package com.lorretia.app.ui.vip.membercenter

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorretia.app.databinding.FragmentMemberCenterMemberContentBinding
import com.lorretia.app.databinding.LayoutMemberCenterBenefitsSectionBinding
import com.lorretia.app.databinding.LayoutMemberCenterFeatureSectionBinding
import com.lorretia.app.databinding.LayoutMemberCenterReviewsSectionBinding
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ui.vip.AutoScrollHelper
import com.lorretia.app.ui.vip.MemberCenterSkuDisplay
import com.lorretia.app.ui.vip.VipBenefitsCompareBottomDialog
import com.lorretia.app.ui.vip.VipRightsAdapter

import com.lorretia.app.R

/**
 * 会员中心会员内容页
 *
 * 依次包含权益区、权益展示区、评价区和 FAQ：
 * - 使用 ViewBinding
 * - 权益展示区两行自动横滑（AutoScrollHelper）
 * - 角标漂浮动画
 * - SKU 选中状态通过 updateSelectedSkuBenefits() 更新权益时长/空间
 */
class MemberCenterMemberContentFragment : Fragment() {

    /**
     * Only the tab's index is stored in the arguments, so the tab survives fragment recreation
     * through the Bundle.
     */
    companion object {
        private const val ARG_TAB = "tab"
        /**
         * Row height in dp on a 375-wide design; createBenefitRowView scales it by the actual
         * screen width.
         */
        private const val BENEFIT_ROW_HEIGHT_DP = 38f

        /**
         * Use this factory so that requireArguments() in the tab delegate finds a Bundle.
         */
        fun newInstance(tab: MemberCenterTab): MemberCenterMemberContentFragment =
            MemberCenterMemberContentFragment().apply {
                arguments = bundleOf(ARG_TAB to tab.index)
            }
    }

    /**
     * Resolved on first access; a missing key falls back to index 0. requireArguments() throws if
     * the fragment was created without any Bundle.
     */
    private val tab: MemberCenterTab by lazy {
        MemberCenterTab.fromIndex(requireArguments().getInt(ARG_TAB, 0))
    }

    /**
     * Non-null only between onCreateView and onDestroyView; each entry point reads it and returns
     * early when it is null.
     */
    private var bindingOrNull: FragmentMemberCenterMemberContentBinding? = null

    // 滚动动画
    private var scrollHelper1: AutoScrollHelper? = null
    /**
     * Both helpers are created in setupFeatureSection, driven by onPause/onResume, and released in
     * onDestroyView.
     */
    private var scrollHelper2: AutoScrollHelper? = null

    // 角标漂浮动画
    private var featureFloatAnimator: MemberCenterFeatureFloatAnimator? = null

    // 记录权益时长 / 空间 item 的 valueView 引用，供 updateSelectedSkuBenefits() 刷新
    private var durationValueView: TextView? = null
    private var spaceValueView: TextView? = null

    // 当前选中的 SKU productId（用于权益时长/空间计算）
    private var selectedBenefitProductId: String? = null

    /**
     * Selects the pro drawables, colours, padding and icon container in the benefits section, and
     * is passed to the SKU display functions.
     */
    private val isProfessional: Boolean
        get() = tab == MemberCenterTab.PROFESSIONAL

    // ──────────────────────────────────────────
    // Lifecycle
    // ──────────────────────────────────────────

    /** 返回空的 CreationExtras */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val b = FragmentMemberCenterMemberContentBinding.inflate(inflater, container, false)
        bindingOrNull = b
        return b.root
    }

    /**
     * Stops animations before dropping their references, and clears the row value views so a later
     * updateSelectedSkuBenefits call cannot write into a destroyed view hierarchy.
     */
    override fun onDestroyView() {
        scrollHelper1?.stop(); scrollHelper2?.stop()
        featureFloatAnimator?.stop()
        scrollHelper1 = null; scrollHelper2 = null; featureFloatAnimator = null
        durationValueView = null; spaceValueView = null
        bindingOrNull = null
        super.onDestroyView()
    }

    /**
     * Pausing and resuming reuse the same helper and animator instances; only onDestroyView
     * discards them.
     */
    override fun onPause() {
        scrollHelper1?.stop(); scrollHelper2?.stop()
        featureFloatAnimator?.stop()
        super.onPause()
    }

    /**
     * The float animator may not exist yet here, because it is created in a posted block; that
     * block starts it itself when the fragment is already resumed.
     */
    override fun onResume() {
        super.onResume()
        scrollHelper1?.start(); scrollHelper2?.start()
        featureFloatAnimator?.startIfNeeded()
    }

    /**
     * With a host other than MemberCenterActivity, the registrations are skipped and the sections
     * are still built.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = bindingOrNull ?: return

        // 向 Activity 注册 Tab 底栏
        (activity as? MemberCenterActivity)?.registerTabFooter(tab, b.tabFooter)
        // 向 Activity 注册 Tab 滚动容器
        (activity as? MemberCenterActivity)?.registerTabScrollView(tab.index, b.memberContentScroll)

        setupBenefitsSection(b.benefitsSection)
        setupFeatureSection(b.featureSection)
        setupReviewsSection(b.reviewsSection)
        renderFaq(b.faqContainer)
    }

    // ──────────────────────────────────────────
    // Public API（供 Activity 调用）
    // ──────────────────────────────────────────

    /**
     * 当 Activity 中 SKU 选中状态变化时调用，更新权益时长 / 空间显示值。
     */
    fun updateSelectedSkuBenefits(productId: String?) {
        // The null check lets a call made before the rows exist still store the id. For example, a
        // call with product "A" before onViewCreated only sets selectedBenefitProductId, and
        // setupBenefitsSection then builds its rows from "A". Once the rows exist, a repeated "A"
        // returns without recomputing anything.
        if (selectedBenefitProductId == productId && durationValueView != null) return
        selectedBenefitProductId = productId
        durationValueView?.text =
            MemberCenterSkuDisplay.memberCenterDurationBenefitDisplay(productId, isProfessional)
        spaceValueView?.text =
            MemberCenterSkuDisplay.memberCenterSpaceBenefitDisplay(productId, isProfessional)
    }

    // ──────────────────────────────────────────
    // B: 权益区
    // ──────────────────────────────────────────

    private fun setupBenefitsSection(section: LayoutMemberCenterBenefitsSectionBinding) {
        // 卡片背景
        val cardBgRes = if (isProfessional) R.drawable.bg_member_center_benefit_card_pro
        else R.drawable.bg_member_center_benefit_card_standard
        section.benefitCard.setBackgroundResource(cardBgRes)
        // Only the bottom padding changes, 16dp for pro and 10dp for standard; the other three
        // sides keep their layout values.
        section.benefitCard.setPadding(
            section.benefitCard.paddingLeft,
            section.benefitCard.paddingTop,
            section.benefitCard.paddingRight,
            if (isProfessional) 16.dp else 10.dp,
        )
        // 标题图
        section.ivBenefitsTitle.setImageResource(
            if (isProfessional) R.drawable.ic_vip_benefits_title_pro else R.drawable.ic_vip_benefits_title
        )

        // 权益行（支持动态时长 / 空间）
        val durationDisplay = MemberCenterSkuDisplay.memberCenterDurationBenefitDisplay(
            selectedBenefitProductId, isProfessional
        )
        val spaceDisplay = MemberCenterSkuDisplay.memberCenterSpaceBenefitDisplay(
            selectedBenefitProductId, isProfessional
        )
        // The initial values come from the last stored productId, which may be null when no SKU
        // has been chosen yet.
        val rows = if (isProfessional)
            MemberCenterContentData.professionalBenefitRows(durationDisplay, spaceDisplay)
        else
            MemberCenterContentData.standardBenefitRows(durationDisplay, spaceDisplay)

        // Clearing the container and both references first keeps a rebuild from duplicating rows
        // or leaving references to detached rows.
        section.benefitRowsContainer.removeAllViews()
        durationValueView = null
        spaceValueView = null
        rows.forEachIndexed { index, row ->
            val itemView = createBenefitRowView(row, index == rows.lastIndex)
            // This relies on both row lists putting the duration row first and the space row
            // second, because updateSelectedSkuBenefits writes to these two views.
            if (index == 0) durationValueView = itemView.findViewById(R.id.tv_value)
            if (index == 1) spaceValueView = itemView.findViewById(R.id.tv_value)
            section.benefitRowsContainer.addView(itemView)
        }

        // 查看全部权益
        section.btnMoreRights.setOnSingleClickListener {
            VipBenefitsCompareBottomDialog.show(requireContext())
        }
    }

    private fun createBenefitRowView(row: MemberCenterBenefitRow, isLast: Boolean): View {
        // Inflating against the rows container keeps the XML layout params. The last row has
        // its bottom margin zeroed.
        @Suppress("InflateParams")
        val v = layoutInflater.inflate(
            R.layout.list_item_member_center_benefit_row,
            bindingOrNull?.benefitsSection?.benefitRowsContainer,
            false
        )
        // When the inflated params are not LinearLayout params, they are replaced with
        // MATCH_PARENT by WRAP_CONTENT params, so any other margins from the layout are dropped
        // for the last row.
        if (isLast) {
            val lp = v.layoutParams as? LinearLayout.LayoutParams
                ?: LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            lp.bottomMargin = 0
            v.layoutParams = lp
        }

        val iconContainer = v.findViewById<android.widget.FrameLayout>(R.id.icon_container)
        val ivIcon = v.findViewById<ImageView>(R.id.iv_icon)
        val tvTitle = v.findViewById<TextView>(R.id.tv_title)
        val tvValue = v.findViewById<TextView>(R.id.tv_value)
        val ivUpBadge = v.findViewById<ImageView>(R.id.iv_up_badge)

        // Worked example: widthPixels 1080 and density 3 give 1080 / 375 × 38 × 3 ≈ 328 px minimum
        // row height.
        val density = resources.displayMetrics.density
        val iconSize = resources.getDimensionPixelSize(R.dimen.member_center_benefit_icon_size)
        val containerSize = resources.getDimensionPixelSize(R.dimen.member_center_benefit_icon_container_size)

        ivIcon.setImageResource(row.iconRes)
        tvTitle.text = row.title
        tvValue.text = row.value
        // Replaces any typeface from the row layout with plain sans-serif for both texts.
        tvTitle.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        tvValue.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        // 行高按 375 宽设计稿等比缩放
        v.minimumHeight = (resources.displayMetrics.widthPixels / 375f * BENEFIT_ROW_HEIGHT_DP * density).toInt()

        // Pro enlarges the icon container to its own dimension with a background and centres the
        // icon inside it. Standard shrinks the container to the icon size and removes its
        // background. Both set the icon to the same centred size.
        if (isProfessional) {
            val containerLp = iconContainer.layoutParams
            containerLp.width = containerSize
            containerLp.height = containerSize
            iconContainer.layoutParams = containerLp
            iconContainer.setBackgroundResource(R.drawable.bg_member_center_benefit_icon_pro)
            ivIcon.layoutParams = android.widget.FrameLayout.LayoutParams(iconSize, iconSize, android.view.Gravity.CENTER)
            tvValue.setTextColor(Color.parseColor("#6E1F1F"))
            // Rows flagged usesAltBackground get no background at all, so the card background
            // shows through.
            if (row.usesAltBackground) {
                v.background = null
            } else {
                v.setBackgroundResource(R.drawable.bg_member_center_benefit_row_pro)
            }
        } else {
            val containerLp = iconContainer.layoutParams
            containerLp.width = iconSize
            containerLp.height = iconSize
            iconContainer.layoutParams = containerLp
            iconContainer.background = null
            ivIcon.layoutParams = android.widget.FrameLayout.LayoutParams(iconSize, iconSize, android.view.Gravity.CENTER)
            tvValue.setTextColor(Color.parseColor("#10001D"))
            if (row.usesAltBackground) {
                v.background = null
            } else {
                v.setBackgroundResource(R.drawable.bg_member_center_benefit_row_standard)
            }
        }
        // GONE rather than INVISIBLE, so rows without the badge don't reserve its space.
        ivUpBadge.visibility = if (row.showsUpBadge) View.VISIBLE else View.GONE
        return v
    }

    // ──────────────────────────────────────────
    // C: 权益展示区 — 自动横滑 + 角标漂浮
    // ──────────────────────────────────────────

    private fun setupFeatureSection(section: LayoutMemberCenterFeatureSectionBinding) {
        // 布局完成后设置角标宽度并创建漂浮动画
        section.root.post {
            // Runs after layout, so width is measured. If the card width is still zero or
            // negative, the block exits and no float animator is created.
            val screenWidth = section.root.width
            val cardWidth = screenWidth - 32.dp
            if (cardWidth <= 0) return@post
            // Worked example: a 1080 px root at density 3 gives 1080 − 96 = 984 px of card width,
            // and each badge gets 334 px.
            val itemWidth = (cardWidth * 0.34f).toInt()

            // 设置角标宽度
            listOf(section.ivLeftBadge, section.ivRightBadge).forEach { iv ->
                iv.layoutParams = iv.layoutParams.also { it.width = itemWidth }
            }

            // 角标漂浮动画
            featureFloatAnimator = MemberCenterFeatureFloatAnimator(
                section.ivLeftBadge,
                section.ivRightBadge,
            )
            // Covers the case where onResume already ran before this posted block; otherwise
            // onResume starts the animator later.
            if (isResumed) featureFloatAnimator?.startIfNeeded()
        }

        // Row1：滚动方向 -1
        section.rvFeaturesRow1.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        section.rvFeaturesRow1.adapter =
            VipRightsAdapter(MemberCenterContentData.featureRow1, R.layout.list_item_member_center_feature)

        // Row2：滚动方向 1
        section.rvFeaturesRow2.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        section.rvFeaturesRow2.adapter =
            VipRightsAdapter(MemberCenterContentData.featureRow2, R.layout.list_item_member_center_feature)

        // 消费全部触摸事件，禁止手动滑动
        section.rvFeaturesRow1.setOnTouchListener { _, _ -> true }
        section.rvFeaturesRow2.setOnTouchListener { _, _ -> true }

        // Starts both rows far from position 0, so that scrolling in either direction has room.
        // Where each row actually lands depends on VipRightsAdapter's item count.
        section.rvFeaturesRow1.scrollToPosition(Integer.MAX_VALUE / 2)
        section.rvFeaturesRow2.scrollToPosition(Integer.MAX_VALUE / 2)
        // Opposite directions, -1 and +1, make the two rows move against each other at the same
        // HORIZONTAL_SPEED.
        scrollHelper1 = AutoScrollHelper(section.rvFeaturesRow1, HORIZONTAL_SPEED, -1)
        scrollHelper2 = AutoScrollHelper(section.rvFeaturesRow2, HORIZONTAL_SPEED, +1)
        scrollHelper1?.start()
        scrollHelper2?.start()
    }

    // ──────────────────────────────────────────
    // D: Review 区
    // ──────────────────────────────────────────

    private fun setupReviewsSection(section: LayoutMemberCenterReviewsSectionBinding) {
        // The adapter instance is kept so the posted height pass can hand it the measured card
        // height.
        val adapter = MemberCenterReviewAdapter(MemberCenterContentData.reviewItems)
        // 水平滚动 RecyclerView
        section.rvReviews.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        section.rvReviews.adapter = adapter

        // 布局完成后统一评价卡片高度
        section.rvReviews.post { applyUniformReviewCardHeight(section.rvReviews, adapter) }
    }

    // ──────────────────────────────────────────
    // E: FAQ
    // ──────────────────────────────────────────

    private fun renderFaq(container: LinearLayout) {
        // Clearing first keeps repeated calls from appending a second copy of the FAQ items.
        container.removeAllViews()
        MemberCenterContentData.memberFaqItems.forEach { item ->
            val v = layoutInflater.inflate(R.layout.list_item_member_center_faq, container, false)
            val tvQ = v.findViewById<TextView>(R.id.tv_question)
            val tvA = v.findViewById<TextView>(R.id.tv_answer)
            val ivArrow = v.findViewById<ImageView>(R.id.iv_arrow)
            tvQ.text = item.question
            tvQ.setTypeface(tvQ.typeface, Typeface.BOLD)
            tvA.text = item.answer
            // Each item captures its own flag, starting collapsed. The first tap shows the answer
            // and switches to the up arrow, and the next tap reverses both.
            var expanded = false
            v.setOnSingleClickListener {
                expanded = !expanded
                tvA.visibility = if (expanded) View.VISIBLE else View.GONE
                ivArrow.setImageResource(
                    if (expanded) R.drawable.ic_vip_faq_arrow_up else R.drawable.ic_vip_faq_arrow_down
                )
            }
            container.addView(v)
        }
    }

    /**
     * Keeps re-posting itself until the card at adapter position 0 has a view holder with a
     * measured height. It then applies that height to every card and to the RecyclerView itself.
     */
    private fun applyUniformReviewCardHeight(recyclerView: RecyclerView, adapter: MemberCenterReviewAdapter) {
        // The holder is null while position 0 is not yet laid out, or when the holder is not a
        // MemberCenterReviewAdapter.VH.
        val firstHolder = recyclerView.findViewHolderForAdapterPosition(0) as? MemberCenterReviewAdapter.VH
        if (firstHolder == null) {
            recyclerView.post { applyUniformReviewCardHeight(recyclerView, adapter) }
            return
        }
        val height = firstHolder.itemView.height
        if (height <= 0) {
            // 尚未完成 measure：再推迟一帧
            recyclerView.post { applyUniformReviewCardHeight(recyclerView, adapter) }
            return
        }
        // The first card's height is used as the height for every card; how the adapter applies it
        // is up to setUniformItemHeight.
        adapter.setUniformItemHeight(height)
        // 把 RecyclerView 高度固定为该卡片高度
        recyclerView.layoutParams = recyclerView.layoutParams.also { lp -> lp.height = height }
    }
}

/**
 * Shared by both feature rows; its unit is whatever AutoScrollHelper interprets it as.
 */
private const val HORIZONTAL_SPEED: Int = 150
