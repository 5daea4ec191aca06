/*
 * Drives the "mine" profile tab: it wires every settings and membership entry to its target screen
 * and keeps the header, membership card and rights cards in step with the stored user. Rendering
 * starts from the locally cached user in UserPrefs; refreshUserInfo then fetches the latest user
 * and rights data through the two view models and renders again when the calls succeed. The same
 * render-and-refresh sequence runs on EventBus login, logout, VIP and token events, on onResume,
 * and when the tab becomes visible. Most actions that need an account go through
 * LoginActionInterceptor.executeWithLoginCheck before they open the next page.
 */
package com.lorretia.app.ui.home

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.lorretia.app.EVENT_DELETE_ACCOUNT_SUCCESS
import com.lorretia.app.EVENT_LOGIN_SUCCESS
import com.lorretia.app.EVENT_LOGOUT_SUCCESS
import com.lorretia.app.EVENT_TOKEN_INVALID
import com.lorretia.app.EVENT_VIP_SUCCESS
import com.lorretia.app.MessageEvent
import com.lorretia.app.R
import com.lorretia.app.copyTextToClipboard
import com.lorretia.app.envConfig
import com.lorretia.app.isAgreePrivacy
import com.lorretia.app.analysis.UserAttributionTypeManager
import com.lorretia.app.base.TCBaseFragment
import com.lorretia.app.databinding.FragmentMineBinding
import com.lorretia.app.databinding.LayoutItemMineVipRightsCardBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.expandTouchArea
import com.lorretia.app.ext.image
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.UserVipAiHjInterestsResp
import com.lorretia.app.ui.debug.DebugActivity
import com.lorretia.app.ui.home.mine.InSiteMessageActivity
import com.lorretia.app.ui.home.mine.MineVipShowCardBinder
import com.lorretia.app.ui.login.LoginActionInterceptor
import com.lorretia.app.ui.login.LoginUserViewModel
import com.lorretia.app.openAppInAppStore
import com.lorretia.app.ui.dataset.DataSetListActivity
import com.lorretia.app.ui.home.mine.UsageDetailActivity
import com.lorretia.app.ui.invite.InviteActivity
import com.lorretia.app.ui.scan.ScanCodeActivity
import com.lorretia.app.ui.setting.AboutUsActivity
import com.lorretia.app.ui.setting.ContactActivity
import com.lorretia.app.ui.setting.RoastActivity
import com.lorretia.app.ui.setting.AudioSettingActivity
import com.lorretia.app.ui.setting.ProfileSettingActivity
import com.lorretia.app.ui.setting.QuickRecordActivity
import com.lorretia.app.ui.vip.MemberCenterEntrySource
import com.lorretia.app.ui.vip.VipActivity
import com.lorretia.app.ui.vip.VipViewModel
import com.lorretia.app.ui.vip.membercenter.MemberCenterActivity
import com.lorretia.app.ui.vip.membercenter.MemberCenterTab
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.SP_GUIDE_INVITE_POP
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.utils.UserPrefs
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.Toasty
import com.tendcloud.tenddata.TalkingDataSDK
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The base fragment supplies the binding through inflateViewBinding, and bindingOrNull can be
 * null, so every view access below is null-guarded. It also calls init and loadData and exposes
 * isViewCreated and isVisibleToUser.
 */
class MineFragment : TCBaseFragment<FragmentMineBinding>() {

    /**
     * Supplies the logged-in user fetch and the web entrance switch.
     */
    private val viewModel: LoginUserViewModel by viewModels()
    /**
     * Supplies the detailed VIP rights, meaning remaining and total duration and storage, for the
     * rights cards.
     */
    private val vipViewModel: VipViewModel by viewModels()
    /**
     * Set to false on the first onPause, so only resumes after the first one trigger the
     * attribution fetch again; init already runs that fetch for the first entry.
     */
    private var isFirstEnter = true
    /**
     * View models created through viewModels() get empty creation extras instead of the default
     * ones built from this fragment.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    /**
     * Runs once the view exists. It only attaches listeners and sets static card titles, then
     * renders from the cache and starts the web entrance and attribution lookups.
     */
    override fun init() {
        bindingOrNull?.btnBack?.setOnSingleClickListener {
            // 我的页返回统一走系统返回事件
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // Enlarges the hit area of the small header icon by 12dp on each side without changing its
        // layout.
        bindingOrNull?.btnNotificationEntry?.root?.expandTouchArea(12.dp)
        bindingOrNull?.btnNotificationEntry?.root?.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(requireActivity(), "click_mine_notification_entry")
            InSiteMessageActivity.open(requireActivity())
        }
        bindingOrNull?.btnScanEntry?.root?.expandTouchArea(12.dp)
        bindingOrNull?.btnScanEntry?.root?.setOnSingleClickListener {
            // The scan page opens only through the login check. The notification entry above skips
            // this check.
            LoginActionInterceptor.executeWithLoginCheck(requireActivity()) {
                ScanCodeActivity.open(requireActivity())
            }
        }
        // Adds a tap target for the debug page only in QA environment builds.
        debugSetting()
        // 语音设置
        bindingOrNull?.settingSet?.setOnSingleClickListener {
            val i = Intent(requireActivity(), AudioSettingActivity::class.java)
            PageRouter.startActivity(requireActivity(), i)

        }

        //关于我们
        bindingOrNull?.settingAbout?.setOnSingleClickListener {
            val i = Intent(requireActivity(), AboutUsActivity::class.java)
            PageRouter.startActivity(requireActivity(), i)
        }

        //用户信息
        bindingOrNull?.userView?.setOnSingleClickListener {
            performClickUser()
        }

        bindingOrNull?.settingInvite?.setOnSingleClickListener {
            LoginActionInterceptor.executeWithLoginCheck(requireActivity()) {
                InviteActivity.open(requireActivity())
            }
        }

        bindingOrNull?.settingRepo?.setOnSingleClickListener {
            LoginActionInterceptor.executeWithLoginCheck(requireActivity()) {
                DataSetListActivity.open(requireActivity())
            }
        }

        bindingOrNull?.settingQuick?.setOnSingleClickListener {
            QuickRecordActivity.open(requireActivity())
        }

        bindingOrNull?.settingWebEntrance?.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(requireActivity(), "click_web_entrance_item")
            WebEntranceBottomPopView.show(requireActivity())
        }

        bindingOrNull?.settingContact?.setOnSingleClickListener {
            LoginActionInterceptor.executeWithLoginCheck(requireActivity()) {
                ContactActivity.open(requireActivity())
            }
        }

        bindingOrNull?.itcUid?.setOnSingleClickListener {
            // Copies the full visible label, including its "UID: " prefix that renderUI adds. If
            // the binding is already gone, an empty string is copied.
            copyTextToClipboard(requireActivity(), bindingOrNull?.itcUid?.text ?: "")
            Toasty.show("已复制到粘贴板")
        }

        bindingOrNull?.settingRate?.setOnSingleClickListener {
            // The rating dialog splits users in two: the negative button leads to the in-app
            // feedback page, and the positive button opens the app store listing.
            CustomDialog(requireActivity()).setDialogTitle("给我们评分")
                .setDialogMessage("喜欢我，就请动动小手给我个好评吧！我会继续努力做得更好")
                .setCancelButton("我要吐槽") {
                    it.dismiss()
                    RoastActivity.open(requireActivity())
                }.setConfirmButton("喜欢，给好评") {
                    it.dismiss()
                    openAppInAppStore(requireActivity())
                }.show()
        }

        // Writes the fixed titles of all four rights cards once. Later renders replace only the
        // values, descriptions and progress of the time and space cards.
        setupRightsCards()
        // Tapping the whole card and tapping the renew button report the same source string, so
        // analytics cannot tell these two taps apart.
        bindingOrNull?.layoutVipShow?.root?.setOnSingleClickListener {
            openVipCenter("我的页面-会员续费")
        }
        bindingOrNull?.layoutVipShow?.btnOpenVip?.setOnSingleClickListener {
            openVipCenter("我的页面-开通会员")
        }
        bindingOrNull?.layoutVipShow?.btnRenewVip?.setOnSingleClickListener {
            openVipCenter("我的页面-会员续费")
        }
        bindingOrNull?.layoutVipShow?.usageDetailEntry?.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(requireActivity(), "click_mine_usage_detail")
            LoginActionInterceptor.executeWithLoginCheck(requireActivity()) {
                UsageDetailActivity.open(requireActivity())
            }
        }

        // The time and space cards open the member centre on a tab chosen from VIP status, not the
        // plain VIP page.
        bindingOrNull?.layoutVipData?.timeView?.root?.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(requireActivity(), "click_buy_time_item")
            openUsagePackCenter("我的页面-时长包")
        }

        bindingOrNull?.layoutVipData?.spaceView?.root?.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(requireActivity(), "click_buy_space_item")
            openUsagePackCenter("我的页面-空间包")
        }

        bindingOrNull?.layoutVipData?.aiFeatureView?.root?.setOnSingleClickListener {
            openVipCenter("个人中心-AI功能")
        }

        bindingOrNull?.layoutVipData?.moreFeatureView?.root?.setOnSingleClickListener {
            openVipCenter("个人中心-高级功能")
        }
        // Renders the cached state before any network result arrives, so the page is never blank
        // while requests are in flight.
        renderUI()


        refreshMineFeatureConfig()
        UserAttributionTypeManager.fetchUserAttributionType(lifecycleScope)
    }

    /**
     * A logged-in user goes straight to profile settings. Otherwise the login check runs with an
     * empty action, so nothing further opens once it finishes.
     */
    private fun performClickUser() {
        if (UserPrefs.hasLogin()) {
            ProfileSettingActivity.open(requireContext(), false)
        } else {
            LoginActionInterceptor.executeWithLoginCheck(requireActivity()) {
            }
        }
    }

    /**
     * Registration is paired with the unregister call in onDestroy, so events keep arriving while
     * the fragment exists, even after its view is gone.
     */
    override fun loadData() {
        // 注册EventBus
        EventBus.getDefault().register(this)
        refreshMineFeatureConfig()
    }

    override fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMineBinding {
        return FragmentMineBinding.inflate(inflater)
    }

    /**
     * Unregisters before the superclass teardown so no event is delivered during destruction.
     */
    override fun onDestroy() {
        // 取消注册EventBus
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * EventBus事件接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Every handled event leads to the same re-render and refresh. Each one changes the login
        // or VIP state that the header and cards show.
        when (event.event) {
            EVENT_TOKEN_INVALID,
            EVENT_DELETE_ACCOUNT_SUCCESS -> {
                renderUI()
                refreshUserInfo()
            }
            EVENT_LOGOUT_SUCCESS, EVENT_LOGIN_SUCCESS -> {
                renderUI()
                refreshUserInfo()
            }
            EVENT_VIP_SUCCESS -> {
                renderUI()
                refreshUserInfo()
            }
        }
    }

    /**
     * Marks that the first visit has ended.
     */
    override fun onPause() {
        super.onPause()
        isFirstEnter = false
    }

    override fun onResume() {
        super.onResume()
        // Refreshes only when the view exists and this page is the one showing in the pager, which
        // avoids work for a hidden tab.
        if (isViewCreated && isVisibleToUser) {
            renderUI()
            refreshUserInfo()
            refreshMineFeatureConfig()
            if (!isFirstEnter) {
                UserAttributionTypeManager.fetchUserAttributionType(lifecycleScope)
            }
        }
    }

    /**
     * Called when the pager switches tabs. Becoming visible triggers the full refresh, and
     * analytics page begin and end are reported only after the user has accepted the privacy
     * terms.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            autoScrollRights()
            renderUI()
            refreshUserInfo()
            refreshMineFeatureConfig()
            if (isAgreePrivacy()) {
                TalkingDataSDK.onPageBegin(context, "我的页面")
            }
        } else {
            if (isAgreePrivacy()) {
                TalkingDataSDK.onPageEnd(context, "我的页面")
            }
        }
    }

    /**
     * When logged in, two independent requests run and either may finish first. The user request
     * re-renders the header and VIP card and may show the invite guide, and the rights request
     * fills the rights cards. When logged out, nothing is fetched and the page is re-rendered from
     * cached values.
     */
    private fun refreshUserInfo() {
        if (UserPrefs.hasLogin()) {
            viewModel.getLoginUser { success, _ ->
                if (success) {
                    renderUI()
                    renderVipShowCard()
                    showGuide()
                }
            }
            vipViewModel.getUserVipRightsDetail { success, resp ->
                if (success) {
                    resp?.let { renderVipData(it) }
                }
            }
        } else {
            renderUI()
            refreshRightsModelFromCacheIfNeeded()
            showGuide()
        }
    }

    /**
     * Chooses between the logged-in and logged-out header from UserPrefs.hasLogin. In both
     * branches the VIP card stays visible, while the rights cards come from the cache or, when
     * logged out with no cache, from zero placeholders.
     */
    @SuppressLint("SetTextI18n")
    private fun renderUI() {
        val user = UserPrefs.getUser()
        if (UserPrefs.hasLogin()) {
            bindingOrNull?.iconAvatar?.VISIBLE()
            bindingOrNull?.unLoginView?.GONE()
            bindingOrNull?.loggedInView?.VISIBLE()
            bindingOrNull?.tvUserName?.VISIBLE()
            if (user != null) {
                val url = user.avatarUrl
                // A blank URL, or one ending in the listed placeholder file name, shows the
                // bundled default avatar instead of loading from the network.
                if (!url.isNullOrBlank() && !url.endsWith("user_login_wff.png")) {
                    bindingOrNull?.iconAvatar?.image(url)
                } else {
                    bindingOrNull?.iconAvatar?.setImageResource(R.drawable.ic_avatar1)
                }
                bindingOrNull?.tvUserName?.text = user.nickname
                bindingOrNull?.itcUid?.text = "UID: ${user.userId}"
            }
            renderVipShowCard()
            refreshRightsModelFromCacheIfNeeded()
        } else {
            bindingOrNull?.iconAvatar?.GONE()
            bindingOrNull?.unLoginView?.VISIBLE()
            bindingOrNull?.loggedInView?.GONE()
            renderVipShowCard()
            renderVipDataFromCacheOrEmpty()
        }
    }

    /**
     * Renders rights from the rights data cached on the stored user, if any. With no user or no
     * cached rights, the cards are left as they are.
     */
    private fun refreshRightsModelFromCacheIfNeeded() {
        UserPrefs.getUser()?.aiHjInterestsResp?.let(::renderVipData)
    }

    /**
     * Builds both cards' text and progress from the response, then refreshes the VIP card so it
     * stays consistent with the new rights.
     */
    private fun renderVipData(resp: UserVipAiHjInterestsResp) {
        bindingOrNull?.layoutVipData?.root?.VISIBLE()
        val timeDisplay = buildDurationDisplay(resp.remainingDuration, resp.duration)
        val spaceDisplay = buildSpaceDisplay(resp.remainingSpace, resp.space)
        bindingOrNull?.layoutVipData?.timeView?.apply {
            tvCardValue.text = timeDisplay.value
            tvCardDesc.text = timeDisplay.desc
            progressBar.progress = timeDisplay.progress
            progressBar.VISIBLE()
        }
        bindingOrNull?.layoutVipData?.spaceView?.apply {
            tvCardValue.text = spaceDisplay.value
            tvCardDesc.text = spaceDisplay.desc
            progressBar.progress = spaceDisplay.progress
            progressBar.VISIBLE()
        }
        renderVipShowCard()
    }

    /**
     * With no cached rights, the time and space cards show zero values with unit text shaped like
     * the real output, for example "秒/共0秒".
     */
    private fun renderVipDataFromCacheOrEmpty() {
        val user = UserPrefs.getUser()
        val aiHjInterestsResp = user?.aiHjInterestsResp

        if (aiHjInterestsResp == null) {
            bindingOrNull?.layoutVipData?.root?.VISIBLE()
            bindingOrNull?.layoutVipData?.timeView?.apply {
                tvCardValue.text = "0"
                tvCardDesc.text = "秒/共0秒"
                progressBar.progress = 0
                progressBar.VISIBLE()
            }
            bindingOrNull?.layoutVipData?.spaceView?.apply {
                tvCardValue.text = "0"
                tvCardDesc.text = "MB/共0GB"
                progressBar.progress = 0
                progressBar.VISIBLE()
            }
            return
        }

        renderVipData(aiHjInterestsResp)
    }

    /**
     * The binding has just been reached through bindingOrNull on the main thread, so the non-null
     * assertion on the next line reuses that same binding.
     */
    private fun renderVipShowCard() {
        bindingOrNull?.layoutVipShow?.root?.let {
            it.VISIBLE()
            MineVipShowCardBinder.refresh(bindingOrNull!!.layoutVipShow)
        }
    }

    /**
     * Time and space get their titles here. The AI and advanced feature cards also get fixed
     * "unlimited" text and no progress bar, and nothing later overwrites them.
     */
    private fun setupRightsCards() {
        bindingOrNull?.layoutVipData?.timeView?.tvCardTitle?.setText(R.string.mine_rights_time_title)
        bindingOrNull?.layoutVipData?.spaceView?.tvCardTitle?.setText(R.string.mine_rights_space_title)
        bindingOrNull?.layoutVipData?.aiFeatureView?.let { setupUnlimitedFeatureCard(it, R.string.mine_rights_ai_title) }
        bindingOrNull?.layoutVipData?.moreFeatureView?.let { setupUnlimitedFeatureCard(it, R.string.mine_rights_more_title) }
    }

    /**
     * A null card binding is ignored.
     */
    private fun setupUnlimitedFeatureCard(cardBinding: LayoutItemMineVipRightsCardBinding?, titleRes: Int) {
        val binding = cardBinding ?: return
        binding.tvCardTitle.setText(titleRes)
        binding.tvCardValue.setText(R.string.mine_rights_unlimited_value)
        binding.tvCardDesc.setText(R.string.mine_rights_unlimited_desc)
        binding.progressBar.GONE()
    }

    /**
     * Both the VIP page and the member centre receive a free-text source for analytics plus the
     * MINE_PAGE entry enum.
     */
    private fun openVipCenter(source: String) {
        LoginActionInterceptor.executeWithLoginCheck(requireActivity()) {
            VipActivity.open(requireActivity(), source, MemberCenterEntrySource.MINE_PAGE)
        }
    }

    /**
     * VIP users land on the usage-pack tab, while everyone else lands on the standard membership
     * tab. VIP status is read when the login check passes, not when the card is tapped.
     */
    private fun openUsagePackCenter(source: String) {
        LoginActionInterceptor.executeWithLoginCheck(requireActivity()) {
            val tab = if (UserPrefs.isVip) MemberCenterTab.USAGE_PACK else MemberCenterTab.STANDARD
            MemberCenterActivity.open(requireActivity(), source, MemberCenterEntrySource.MINE_PAGE, tab)
        }
    }

    /**
     * Inputs are milliseconds, and negative values are clamped to 0. Example: remaining 5,400,000
     * and total 7,200,000 give 5400 s, shown as "1.5" in hours, with desc "小时/共2小时" and progress
     * 5,400,000*100/7,200,000 = 75.
     */
    private fun buildDurationDisplay(remainingDuration: Long, duration: Long): VipCardDisplay {
        val safeRemaining = if (remainingDuration < 0) 0L else remainingDuration
        val safeTotal = if (duration < 0) 0L else duration
        val remainingSeconds = safeRemaining / 1_000
        val totalSeconds = safeTotal / 1_000

        // The remaining value picks the largest unit that keeps it at 1 or more: under 60 s it
        // shows seconds, under 3600 s minutes, and otherwise hours.
        val (remainingValue, remainingUnit) = when {
            remainingSeconds < 60 -> remainingSeconds.toString() to "秒"
            remainingSeconds < 3600 -> formatSecondsToMinutes(remainingSeconds) to "分钟"
            else -> {
                val hoursDouble = remainingSeconds / 3600.0
                // More than 999 hours is capped to the text "999+" instead of a number.
                val hours = if (hoursDouble > 999.0) "999+" else formatSecondsToHours(remainingSeconds)
                hours to "小时"
            }
        }

        // The total uses the same unit thresholds as the remaining value. It shows a whole number
        // when the value is exact, otherwise one decimal; for example 90 s becomes 1.5 and
        // "1.5分钟".
        val totalText = when {
            totalSeconds < 60 -> "${totalSeconds}秒"
            totalSeconds < 3600 -> {
                val minutes = totalSeconds / 60.0
                if (minutes == minutes.toLong().toDouble()) {
                    "${minutes.toLong()}分钟"
                } else {
                    String.format("%.1f", minutes) + "分钟"
                }
            }

            else -> {
                val hours = totalSeconds / 3600.0
                if (hours > 999.0) {
                    "999+小时"
                } else if (hours == hours.toLong().toDouble()) {
                    "${hours.toLong()}小时"
                } else {
                    String.format("%.1f", hours) + "小时"
                }
            }
        }

        // Integer percent of remaining over total, clamped to 0..100, so a remaining value above
        // the total still shows a full bar. A total of 0 gives an empty bar.
        val progress = if (safeTotal > 0) {
            (safeRemaining * 100L / safeTotal).toInt().coerceIn(0, 100)
        } else {
            0
        }

        return VipCardDisplay(remainingValue, "$remainingUnit/共$totalText", progress)
    }

    /**
     * Inputs are bytes. Remaining values of at least 1 GiB are shown in GB, and smaller ones in
     * MB. Example: remaining 1,610,612,736 and total 2,147,483,648 give "1.5", desc "GB/共2GB" and
     * progress 75, while 524,288,000 remaining gives "500" MB.
     */
    private fun buildSpaceDisplay(remainingSpace: Long, totalSpace: Long): VipCardDisplay {
        val oneGb = 1024L * 1024L * 1024L
        val safeRemaining = if (remainingSpace < 0) 0L else remainingSpace
        val safeTotal = if (totalSpace < 0) 0L else totalSpace
        val remainingGb = safeRemaining / oneGb
        val totalGb = safeTotal / oneGb

        val (remainingValue, remainingUnit) = if (remainingGb >= 1) {
            val value = if (remainingGb > 999L) "999+" else formatBytesGB(safeRemaining)
            value to "GB"
        } else {
            formatBytesMB(safeRemaining) to "MB"
        }

        // The total is truncated to whole GiB by integer division, so 2.5 GiB shows as "2GB".
        val totalText = if (totalGb > 999) "999+GB" else "${totalGb}GB"
        val progress = if (safeTotal > 0) {
            ((safeRemaining * 100L) / safeTotal).toInt().coerceIn(0, 100)
        } else {
            0
        }

        return VipCardDisplay(remainingValue, "$remainingUnit/共$totalText", progress)
    }

    /**
     * When not in QA, no listener is attached to debugView.
     */
    private fun debugSetting() {
        if (envConfig.qa) { // 判断是qa
            bindingOrNull?.debugView?.apply {
                setOnSingleClickListener {
                    DebugActivity.open(requireActivity())
                }
            }
        }
    }

    private fun autoScrollRights() {
    }


    /**
     * 格式化秒为分钟（只显示数字）
     */
    private fun formatSecondsToMinutes(seconds: Long): String {
        // Exact minutes print as an integer. Otherwise the value is rounded to one decimal: 90 s
        // gives "1.5", and 119 s gives 1.98, which rounds to 2.0 and prints "2".
        return if (seconds % 60 == 0L) {
            "${seconds / 60}"
        } else {
            val minutes = seconds / 60.0
            val rounded = Math.round(minutes * 10) / 10.0
            if (rounded == rounded.toLong().toDouble()) {
                "${rounded.toLong()}"
            } else {
                String.format("%.1f", rounded)
            }
        }
    }

    /**
     * 格式化秒为小时（只显示数字）
     */
    private fun formatSecondsToHours(seconds: Long): String {
        // Same rounding as the minute formatter, in hours: 5400 s gives "1.5", and 7199 s rounds
        // to 2.0 and prints "2".
        return if (seconds % 3600 == 0L) {
            "${seconds / 3600}"
        } else {
            val hours = seconds / 3600.0
            val rounded = Math.round(hours * 10) / 10.0
            if (rounded == rounded.toLong().toDouble()) {
                "${rounded.toLong()}"
            } else {
                String.format("%.1f", rounded)
            }
        }
    }

    /**
     * 格式化字节为MB（只显示数字）
     */
    private fun formatBytesMB(bytes: Long): String {
        // Below 1 MB the value is rounded to a tenth and then mapped to a fixed step. Anything
        // that rounds up to 1.0 still shows "0.9", and anything under 0.05 MB shows "0".
        val mb = bytes.toDouble() / (1024 * 1024)
        return when {
            mb < 1 -> {
                val rounded = Math.round(mb * 10) / 10.0
                when {
                    rounded >= 0.9 -> "0.9"
                    rounded >= 0.8 -> "0.8"
                    rounded >= 0.7 -> "0.7"
                    rounded >= 0.6 -> "0.6"
                    rounded >= 0.5 -> "0.5"
                    rounded >= 0.4 -> "0.4"
                    rounded >= 0.3 -> "0.3"
                    rounded >= 0.2 -> "0.2"
                    rounded >= 0.1 -> "0.1"
                    else -> "0"
                }
            }

            // An exact multiple of 1 MiB prints as a plain integer.
            bytes % (1024 * 1024) == 0L -> {
                "${bytes / (1024 * 1024)}"
            }

            else -> {
                // Otherwise the value is rounded to one decimal, and the decimal is dropped when
                // it is zero; for example 1.96 MB prints "2".
                val rounded = Math.round(mb * 10) / 10.0
                if (rounded == rounded.toLong().toDouble()) {
                    "${rounded.toLong()}"
                } else {
                    String.format("%.1f", rounded)
                }
            }
        }
    }

    /**
     * 格式化字节为GB（只显示数字）
     */
    private fun formatBytesGB(bytes: Long): String {
        // Exact GiB prints as an integer. Otherwise the value is rounded to one decimal, so 1.96
        // GiB prints "2" and 1.5 GiB prints "1.5".
        val ONE_GB = 1024L * 1024 * 1024
        return when {
            bytes % ONE_GB == 0L -> "${bytes / ONE_GB}"
            else -> {
                val gb = bytes.toDouble() / ONE_GB
                val rounded = Math.round(gb * 10) / 10.0
                if (rounded == rounded.toLong().toDouble()) {
                    "${rounded.toLong()}"
                } else {
                    String.format("%.1f", rounded)
                }
            }
        }
    }

    /**
     * Holds one card's big number, its "unit/共total" description and a progress value from 0 to
     * 100.
     */
    data class VipCardDisplay(
        val value: String,
        val desc: String,
        val progress: Int
    )

    /**
     * Shows or hides the web entrance row, using the switch value passed to the view model
     * callback.
     */
    private fun refreshMineFeatureConfig() {
        viewModel.getWebEntranceConfig { isOn -> applyWebEntranceVisibility(isOn) }
    }

    /**
     * GONE hides the row and also removes its space from the layout.
     */
    fun applyWebEntranceVisibility(isOn: Boolean) {
        bindingOrNull?.settingWebEntrance?.visibility = if (isOn) {
            View.VISIBLE
        } else {
            View.GONE
        }

    }

    /**
     * Shows the invite guide popup at most once, anchored to the invite row. The 200 ms delay lets
     * the freshly rendered layout settle before the popup is anchored, and the coroutine is
     * cancelled if the fragment's lifecycle ends first.
     */
    private fun showGuide() {
        lifecycleScope.launch {
            delay(200)
            bindingOrNull?.settingInvite?.let { view ->
                if (PreferenceUtils.getBoolean(SP_GUIDE_INVITE_POP)
                        .not()
                ) {
                    // The flag is written before the popup is shown, so the repeated calls from
                    // refreshUserInfo cannot show it a second time.
                    PreferenceUtils.putBoolean(SP_GUIDE_INVITE_POP, true)
                    val inviteGuidePop = InviteGuidePop(requireContext())
                    inviteGuidePop.inviteViewClick = {
                        LoginActionInterceptor.executeWithLoginCheck(requireActivity()) {
                            InviteActivity.open(requireActivity())
                        }
                    }
                    inviteGuidePop.show(view)
                }
            }
        }
    }
}
