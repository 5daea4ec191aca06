/*
 * Shows the member's subscription management page: an expiry label taken from the stored user, two
 * lists of orders now in effect (member orders and pack orders), and a two-tab pager of waiting
 * and expired order fragments. init wires the toolbar and rules link, fills the label, attaches
 * layout managers and adapters to both lists, then asks the view model for data, whose callbacks
 * fill the adapters and toggle the sections. setupViewPager links the capsule tab and the
 * ViewPager2 both ways so they stay on the same index. The expiry label is read from UserPrefs
 * only once, during init.
 */
package com.lorretia.app.ui.vip.vipmananger

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.lorretia.app.R
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityVipManagerBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.UserEntity
import com.lorretia.app.ui.timespace.TimeSpaceBuyFragmentAdapter
import com.lorretia.app.ui.timespace.TimeSpaceOrderAdapter
import com.lorretia.app.ui.vip.VipViewModel
import com.lorretia.app.ui.vip.membercenter.MemberCenterPaymentController
import com.lorretia.app.ui.web.WebViewActivity
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.UserPrefs
import java.text.SimpleDateFormat
import java.util.Locale

class VipManagerActivity : TCBaseActivity<ActivityVipManagerBinding>() {
    /**
     * Scoped to this activity; both in-effect refreshes go through it and report back by callback.
     */
    private val vipViewModel by viewModels<VipViewModel>()
    /**
     * Feeds recyclerView with member orders in effect.
     */
    private val memberAdapter = VipManagerIngEffectAdapter()

    /**
     * Feeds recyclerPackIng with pack orders in effect.
     */
    private val packAdapter = TimeSpaceOrderAdapter()

    /**
     * Set only when the renewal-channel UI applies; otherwise it stays null.
     */
    private var channelRenewalButton: TextView? = null

    companion object {
        fun open(context: Context) {
            val intent = Intent(context, VipManagerActivity::class.java)
            PageRouter.startActivity(context, intent)
        }
    }

    /**
     * The localized page title with a fixed suffix appended.
     */
    override fun getPageName(): String = "${getString(R.string.vip_manager_title)}页面"

    /**
     * 会员到期时间 来自 [UserEntity.getSubscribeEndTime]
     * 时间格式为：yyyy-mm-dd
     * 格式为：会员有效期至：yyyy.mm.dd
     */
    private fun bindMemberExpiryLabel() {
        // A missing user or end time becomes an empty string, so both cases hide the label.
        val raw = UserPrefs.getUser()?.subscribeEndTime.orEmpty().trim()
        if (raw.isBlank()) {
            viewBinding.tvExpiredTime.visibility = View.GONE
            return
        }else {
            viewBinding.tvExpiredTime.visibility = View.VISIBLE
            viewBinding.tvExpiredTime.text = "会员有效期至：${formatSubscribeDate(raw)}"
        }

    }

    /** 截取日期部分并转为 yyyy.mm.dd */
    private fun formatSubscribeDate(raw: String): String {
        // Keeps only the text before the first space, so any time part after the date is dropped.
        val datePart = raw.split(" ").firstOrNull().orEmpty()
        return try {
            // Formatters are built on each call and never shared between calls.
            val input = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val output = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
            // If parse returns null or throws, the raw date part is still shown with hyphens
            // swapped for dots, so malformed input is displayed rather than hidden.
            input.parse(datePart)?.let { output.format(it) } ?: datePart.replace("-", ".")
        } catch (e: Exception) {
            datePart.replace("-", ".")
        }
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        setBackgroundColor(Color.WHITE)
        setNavigationColor(Color.WHITE)
        viewBinding.toolbar.setLeftButtonClickListener { finish() }
        setupToolbarRightAction()
        viewBinding.itcTitle.setOnSingleClickListener {
            showRuleDialog()
        }
        // Runs before the lists are set up and does not depend on them.
        bindMemberExpiryLabel()

        // 会员生效中 adapter
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = memberAdapter
        // 生效中的包 adapter
        viewBinding.recyclerPackIng.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerPackIng.adapter = packAdapter

        fetchInEffectSections()
        setupViewPager()
    }

    private fun fetchInEffectSections() {
        // On failure the callback returns early, so the list keeps the items and visibility it
        // already had.
        vipViewModel.refreshInEffectMemberOrders { success, members ->
            if (!success) return@refreshInEffectMemberOrders
            val items = members.orEmpty()
            memberAdapter.setItems(items)
            // An empty result hides both the list and its mask.
            if (items.isEmpty()) {
                viewBinding.recyclerView.GONE()
                viewBinding.maskView.GONE()
            } else {
                viewBinding.recyclerView.VISIBLE()
                /**
                 * 仅在生效中项目超过两条时显示蒙层
                 */
                viewBinding.maskView.isVisible =
                    if (items.size > 2) true else false
            }
        }

        // Same rules as the member list, but an empty result hides the whole pack container, not
        // just its list.
        vipViewModel.refreshInEffectPackOrders { success, packs ->
            if (!success) return@refreshInEffectPackOrders
            val items = packs.orEmpty()
            packAdapter.setItems(items)
            if (items.isEmpty()) {
                viewBinding.packIngContainer.GONE()
                viewBinding.maskPackView.GONE()
            } else {
                viewBinding.packIngContainer.VISIBLE()
                viewBinding.maskPackView.isVisible =
                    if (items.size > 2) true else false
            }
        }
    }

    /** 工具栏右侧：渠道为 ali 时显示「自动续费管理」。 */
    private fun setupToolbarRightAction() {
        // Both branches hide the built-in right button; only this branch adds a custom text view
        // at end and vertical center with a 16dp end margin.
        if (MemberCenterPaymentController.shouldUseAliRenewalChannelUI()) {
            viewBinding.toolbar.rightButton.GONE()
            val text = TextView(this).apply {
                this.text = "自动续费管理"
                setTextColor(Color.parseColor("#7F88A9"))
                textSize = 14f
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL
                ).apply { marginEnd = 16.dp }
                // Hands the activity to the payment controller, which opens the renewal management
                // screen.
                setOnSingleClickListener { MemberCenterPaymentController.openAutoRenewalManage(this@VipManagerActivity) }
            }
            channelRenewalButton = text
            // The view is added on each call; init calls this once.
            viewBinding.toolbar.addView(channelRenewalButton)
        } else {
            viewBinding.toolbar.rightButton.GONE()
        }
    }

    override fun inflateViewBinding() = ActivityVipManagerBinding.inflate(layoutInflater)

    private fun setupViewPager() {
        // Index 0 is waiting and index 1 is expired, which matches the order of the tab labels
        // below.
        val fragments = arrayListOf<Fragment>(
            VipManagerFragment.newInstance(VipManagerType.WAITINGEFFECT),
            VipManagerFragment.newInstance(VipManagerType.EXPIRED)
        )

        viewBinding.viewPager2.adapter = TimeSpaceBuyFragmentAdapter(this, fragments)
        // Equal to the page count, so both fragments are kept created while the page is shown.
        viewBinding.viewPager2.offscreenPageLimit = fragments.size

        viewBinding.capsuleTab.setTabLabels(
            getString(R.string.vip_manager_tab_waiting),
            getString(R.string.vip_manager_tab_expired)
        )
        // A tab tap scrolls the pager to the same index, with animation.
        viewBinding.capsuleTab.onTabSelected = { position ->
            viewBinding.viewPager2.setCurrentItem(position, true)
        }
        viewBinding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // A swipe moves the tab selection through setSelectedSilently, so the tab follows
                // the pager.
                viewBinding.capsuleTab.setSelectedSilently(position)
            }
        })
    }

    private fun showRuleDialog(){
        val url = "https://docs.example/doc/membership-rules"
        // Opens the fixed rules page in the in-app web view under a fixed title.
        WebViewActivity.open(this, "会员及权益使用规则", url)
    }
}
