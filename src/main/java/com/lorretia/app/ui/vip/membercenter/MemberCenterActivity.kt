/*
 * Shows a paid membership screen with an auto-advancing looping banner, a tab strip, and a
 * three-page content pager for standard, professional and usage-pack content. Page changes in the
 * pager drive everything else: tab highlight, header collapse sync, analytics, and onTabChanged,
 * which binds the payment area and loads products. Child fragments call back in through
 * registerTabFooter, registerTabScrollView and onUsagePackSelected. The active page's scroll feeds
 * the header collapse controller, whose progress fades the top buttons and pauses or resumes the
 * banner. An analytics session spans init to onDestroy.
 */
package com.lorretia.app.ui.vip.membercenter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.lorretia.app.R
import com.lorretia.app.STATUS_BAR_HEIGHT
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityMemberCenterBinding
import com.lorretia.app.databinding.LayoutMemberCenterFooterBinding
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.expandTouchArea
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.TimeSpacePriceEntity
import com.lorretia.app.ui.timespace.TimeSpaceBuyFragmentAdapter
import com.lorretia.app.ui.vip.MemberCenterEntrySource
import com.lorretia.app.ui.vip.vipmananger.VipManagerActivity
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.utils.UserPrefs

/**
 * 付费会员中心页面。
 */
class MemberCenterActivity : TCBaseActivity<ActivityMemberCenterBinding>() {

    /**
     * Shared with the payment controller, which receives it both at construction and in every load
     * call.
     */
    private val viewModel: MemberCenterViewModel by viewModels()

    private var entrySource = MemberCenterEntrySource.OTHER
    /**
     * The tab last handled by onTabChanged, which also decides whether a newly registered footer
     * is bound at once.
     */
    private var currentTab: MemberCenterTab = MemberCenterTab.STANDARD
    /**
     * Kept so updateSelectedSkuBenefits can reach the two member fragments directly; both are
     * assigned in setupContentPager.
     */
    private var standardContentFragment: MemberCenterMemberContentFragment? = null
    private var professionalContentFragment: MemberCenterMemberContentFragment? = null
    private lateinit var paymentController: MemberCenterPaymentController
    private lateinit var headerCollapseController: MemberCenterHeaderCollapseController
    /**
     * Keyed by pager position and filled as pages register, so inactive pages can be kept in step
     * with the shared collapsing header.
     */
    private val tabScrollHosts = mutableMapOf<Int, NestedScrollView>()
    private val bannerHandler = Handler(Looper.getMainLooper())
    private var bannerIndex = 0
    /**
     * Makes updateBannerAutoScroll idempotent, so progress callbacks on every scroll frame do not
     * reschedule the runnable each time.
     */
    private var isBannerAutoScrollPaused = false
    /**
     * The first resume must not close the loading that init shows for the first tab's load.
     */
    private var isFirstResume = true

    /**
     * Reschedules itself every interval whatever the banner count; only removeCallbacks stops the
     * loop.
     */
    private val bannerRunnable = object : Runnable {
        override fun run() {
            val size = MemberCenterConstants.BANNER_RES.size
            if (size > 1) {
                // The next index advances one page within the adapter's large page range, so the
                // carousel keeps moving forward.
                bannerIndex += 1
                viewBinding.bannerPager.setCurrentItem(bannerIndex, true)
            }
            bannerHandler.postDelayed(this, BANNER_INTERVAL_MS)
        }
    }

    override fun inflateViewBinding() = ActivityMemberCenterBinding.inflate(layoutInflater)

    override fun getPageName() = "订阅页面"

    /**
     * Order matters: the payment controller must exist before any tab binding, setupBanner sets
     * the banner height that setupHeaderCollapse reads, and the page callback uses
     * headerCollapseController.
     */
    override fun init() {
        setBackgroundColor(Color.WHITE)
        setLightStatusBar()
        setNavigationColor(Color.WHITE)

        // Absent extras reach the parsers as null and 0, so the page still opens with a fallback
        // source and tab.
        entrySource = MemberCenterEntrySource.fromRaw(intent.getStringExtra(EXTRA_ENTRY_SOURCE))
        currentTab = MemberCenterTab.fromIndex(intent.getIntExtra(EXTRA_INITIAL_TAB, 0))
        MemberCenterAnalytics.beginSession(entrySource, currentTab)
        paymentController = MemberCenterPaymentController(this, viewModel, entrySource)
        paymentController.attach()
        viewBinding.btnBack.setOnSingleClickListener { finish() }
        viewBinding.btnBack.expandTouchArea(12.dp)
        viewBinding.btnManage.setOnSingleClickListener {
            VipManagerActivity.open(this)
        }
        viewBinding.btnManage.expandTouchArea(12.dp)

        setupBanner()
        setupHeaderCollapse()
        setupTabs(currentTab)
        setupContentPager(currentTab)
        // showLoading = true bypasses onTabChanged's early return, needed because currentTab
        // already equals this tab.
        onTabChanged(currentTab, showLoading = true)
    }

    private fun setupBanner() {
        // The banner extends under the status bar, so its height adds the status bar height and
        // the buttons get a matching top margin.
        val headerHeight = STATUS_BAR_HEIGHT +
            resources.getDimensionPixelSize(R.dimen.member_center_banner_content_height)
        viewBinding.bannerPager.updateLayoutParams {
            height = headerHeight
        }
        viewBinding.btnBack.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = STATUS_BAR_HEIGHT
        }
        viewBinding.btnManage.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = STATUS_BAR_HEIGHT + 8.dp
        }

        val bannerCount = MemberCenterConstants.BANNER_RES.size
        viewBinding.bannerPager.adapter = MemberCenterBannerAdapter(bannerCount)
        viewBinding.bannerPager.offscreenPageLimit = 1

        if (bannerCount > 0) {
            // Starts mid-range, rounded down to a multiple of bannerCount so index % bannerCount
            // is 0; with 4 banners, 1073741823 becomes 1073741820, leaving room to swipe both
            // ways.
            bannerIndex = Int.MAX_VALUE / 2
            bannerIndex -= bannerIndex % bannerCount
            viewBinding.bannerPager.setCurrentItem(bannerIndex, false)
        }

        // Posted even with no banners; the runnable then only reschedules itself.
        bannerHandler.postDelayed(bannerRunnable, BANNER_INTERVAL_MS)
    }

    private fun setupContentPager(initialTab: MemberCenterTab) {
        standardContentFragment = MemberCenterMemberContentFragment.newInstance(MemberCenterTab.STANDARD)
        professionalContentFragment =
            MemberCenterMemberContentFragment.newInstance(MemberCenterTab.PROFESSIONAL)

        // Page positions are used as MemberCenterTab indices (setCurrentItem with tab.index,
        // fromIndex with position), so this order must match them.
        val fragments = listOf<Fragment>(
            standardContentFragment!!,
            professionalContentFragment!!,
            MemberCenterUsagePackFragment(),
        )
        viewBinding.contentPager.adapter = TimeSpaceBuyFragmentAdapter(this, ArrayList(fragments))
        // A limit equal to the page count keeps every page alive, so their registered scroll views
        // and footers stay usable.
        viewBinding.contentPager.offscreenPageLimit = fragments.size
        viewBinding.contentPager.setCurrentItem(initialTab.index, false)
    }

    private fun setupHeaderCollapse() {
        headerCollapseController = MemberCenterHeaderCollapseController(
            viewBinding.headerOverlay,
            viewBinding.bannerContainer,
            viewBinding.bannerPager,
            { updateNavigationOverlayVisibility(it) }
        )
        val tabHeight = resources.getDimensionPixelSize(R.dimen.member_center_tab_height)
        val tabTop = tabHeight + resources.getDimensionPixelSize(
            R.dimen.member_center_tab_section_spacing_top
        )
        // Reads the height set by setupBanner, which is why setupBanner runs first.
        val collapseDistance = viewBinding.bannerPager.layoutParams.height
        val statusCollapsedTabTop = STATUS_BAR_HEIGHT +
            resources.getDimensionPixelSize(R.dimen.member_center_header_tab_top_collapsed)
        headerCollapseController.configure(
            collapseDistance + tabTop,
            statusCollapsedTabTop + tabHeight,
        )
        // Picks up scroll views that registered before the controller existed; later ones are
        // handled in registerTabScrollView.
        tabScrollHosts.values.forEach { scrollView ->
            headerCollapseController.applyTopInset(scrollView)
            headerCollapseController.syncScrollPosition(scrollView)
        }
    }

    private fun setupTabs(initialTab: MemberCenterTab) {
        // Taps only move the pager; selection effects then flow through onPageSelected.
        viewBinding.memberTab.onTabSelected = { index ->
            viewBinding.contentPager.setCurrentItem(index, true)
        }

        viewBinding.contentPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // The fractional position lets the tab indicator follow a swipe in progress.
                viewBinding.memberTab.followScrollProgress(position + positionOffset)
            }

            override fun onPageSelected(position: Int) {
                viewBinding.memberTab.selectTab(position)
                headerCollapseController.restoreVisualState()
                refreshTabScrollRange(position)
                headerCollapseController.syncInactiveScrollHosts(tabScrollHosts, position)

                val selectedTab = MemberCenterTab.fromIndex(position)
                // Null on the first selection, so the opening page is not reported as a tab click,
                // and reselecting the same tab is skipped.
                lastTrackedTab?.let { previous ->
                    if (previous != selectedTab) {
                        MemberCenterAnalytics.trackTabClick(selectedTab, previous)
                    }
                }
                lastTrackedTab = selectedTab
                MemberCenterAnalytics.updateCurrentTab(selectedTab)

                onTabChanged(selectedTab)
            }
        })

        viewBinding.contentPager.setCurrentItem(initialTab.index, false)
        viewBinding.memberTab.selectTab(initialTab.index)
    }

    private var lastTrackedTab: MemberCenterTab? = null

    /**
     * 切换 tab 时绑定对应的支付区域并加载该 tab 的签约列表与商品。
     * - 用途包 tab 只上报曝光，不加载会员商品；
     * - [showLoading] 为 true 时显示 loading，加载完成后关闭。
     */
    private fun onTabChanged(tab: MemberCenterTab, showLoading: Boolean = false) {
        // Prevents reloading when the same tab is selected again; showLoading forces a load.
        if (currentTab == tab && !showLoading) return
        currentTab = tab
        paymentController.bindActiveTab(tab)
        // The usage-pack tab only binds its footer and reports exposure; no member products load
        // and no loading is shown.
        if (tab == MemberCenterTab.USAGE_PACK) {
            MemberCenterAnalytics.trackUsagePackView(
                UserPrefs.isVip,
                true,
            )
            return
        }

        if (showLoading) showLoading()
        // The completion callback closes the dialog whether or not showLoading opened it.
        paymentController.loadSignedListAndProducts(tab, viewModel) {
            dismissLoading()
        }
    }

    fun onUsagePackSelected(entity: TimeSpacePriceEntity?) {
        paymentController.onUsagePackSelected(entity)
    }

    fun registerTabFooter(
        tab: MemberCenterTab,
        footer: LayoutMemberCenterFooterBinding,
    ) {
        // A footer registered after its tab became active would otherwise stay unbound, because
        // the earlier bindActiveTab ran before it existed.
        paymentController.registerTabFooter(tab, footer)
        // 当前 tab 的 footer 注册后立即绑定
        if (tab == currentTab) {
            paymentController.bindActiveTab(tab)
        }
    }

    fun registerTabScrollView(tabIndex: Int, scrollView: NestedScrollView) {
        tabScrollHosts[tabIndex] = scrollView
        // Registrations that arrive before setupHeaderCollapse are handled by that method's loop
        // instead.
        if (::headerCollapseController.isInitialized) {
            headerCollapseController.applyTopInset(scrollView)
            refreshTabScrollRange(tabIndex)
        }
        scrollView.setOnScrollChangeListener { _: NestedScrollView, _, scrollY: Int, _, _ ->
            if (viewBinding.contentPager.currentItem != tabIndex) {
                return@setOnScrollChangeListener
            }
            headerCollapseController.onActiveScroll(scrollY)
            headerCollapseController.syncInactiveScrollHosts(tabScrollHosts, tabIndex)
        }
    }

    fun refreshTabScrollRange(tabIndex: Int) {
        val scrollView = tabScrollHosts[tabIndex] ?: return
        if (!::headerCollapseController.isInitialized) return
        // Posting waits for pending layout; if the view still has no height it reposts through
        // this method every frame, with no retry limit, until laid out.
        scrollView.post {
            // 尚未完成布局时等下一帧再计算
            if (scrollView.height <= 0) {
                scrollView.post { refreshTabScrollRange(tabIndex) }
                return@post
            }
            // The scroll range is ensured before syncing so the header position can be restored
            // even when the page content is short.
            headerCollapseController.ensureMinimumScrollRange(scrollView)
            headerCollapseController.syncScrollPosition(scrollView)
        }
    }

    /**
     * The change reaches onTabChanged only through onPageSelected.
     */
    fun selectTab(tab: MemberCenterTab) {
        viewBinding.contentPager.setCurrentItem(tab.index, true)
    }

    fun updateSelectedSkuBenefits(tab: MemberCenterTab, productId: String?) {
        when (tab) {
            MemberCenterTab.STANDARD -> standardContentFragment?.updateSelectedSkuBenefits(productId)
            MemberCenterTab.PROFESSIONAL -> professionalContentFragment?.updateSelectedSkuBenefits(productId)
            // The usage-pack tab has no SKU benefits to update.
            MemberCenterTab.USAGE_PACK -> Unit
        }
    }

    private fun updateBannerAutoScroll(shouldRun: Boolean) {
        if (shouldRun) {
            if (!isBannerAutoScrollPaused) return
            isBannerAutoScrollPaused = false
            // Removing first keeps a single queued runnable when resuming.
            bannerHandler.removeCallbacks(bannerRunnable)
            bannerHandler.postDelayed(bannerRunnable, BANNER_INTERVAL_MS)
        } else {
            if (isBannerAutoScrollPaused) return
            isBannerAutoScrollPaused = true
            bannerHandler.removeCallbacks(bannerRunnable)
        }
    }

    /**
     * Progress runs from 0 (expanded) to 1 (collapsed): at 0.5 the buttons are half faded but
     * clickable and the banner is paused; from 0.999 clicks are disabled, and the banner runs only
     * at 0.001 or below.
     */
    private fun updateNavigationOverlayVisibility(progress: Float) {
        val alpha = 1f - progress
        viewBinding.btnBack.alpha = alpha
        viewBinding.btnManage.alpha = alpha
        val hideInteraction = progress >= 0.999f
        viewBinding.btnBack.isClickable = !hideInteraction
        viewBinding.btnManage.isClickable = !hideInteraction
        updateBannerAutoScroll(progress <= 0.001f)
    }

    override fun onResume() {
        super.onResume()
        // On later resumes this closes a loading dialog whose load callback never ran.
        if (!isFirstResume) dismissLoading() // 兜底关闭 loading
        isFirstResume = false
        // Whether a view event is actually sent is left to the analytics helper.
        MemberCenterAnalytics.trackCenterViewIfNeeded(currentTab)
        // 检查新用户周会员弹窗
        NewUserWeekVipHelper.showRedPacketPopIfNeededInVipCenter(this)
    }

    override fun onDestroy() {
        // Removed before super so the queued runnable cannot touch the binding after destruction.
        bannerHandler.removeCallbacks(bannerRunnable)
        paymentController.detach()
        MemberCenterAnalytics.endSession()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_ENTRY_SOURCE = "entry_source"
        private const val EXTRA_INITIAL_TAB = "initial_tab"
        private const val BANNER_INTERVAL_MS = 3000L

        /**
         * entrySource defaults to parsing source, but a caller may pass a different one; the event
         * below always reports the raw source.
         */
        fun open(
            context: Context,
            source: String,
            entrySource: MemberCenterEntrySource = MemberCenterEntrySource.fromRaw(source),
            initialTab: MemberCenterTab = MemberCenterTab.STANDARD,
        ) {
            TalkingDataAnalytics.onEvent(context, "payment_way", mapOf("source" to source))
            Intent(context, MemberCenterActivity::class.java).apply {
                putExtra(EXTRA_ENTRY_SOURCE, entrySource.rawValue)
                putExtra(EXTRA_INITIAL_TAB, initialTab.index)
            }.also { PageRouter.startActivity(context, it) }
        }
    }
}
