/*
 * Runs the home screen: each tool button sets a record mode or opens a page, and every action
 * passes a privacy-consent check and then a login check first. init must run before any click,
 * since it registers for EventBus, creates recordDispatcher and attaches every listener; onDestroy
 * unregisters. The banner list is rebuilt from VIP status plus a server flag, and is rebuilt again
 * when login, logout or VIP events arrive. Collapsing the app bar fades the banner into a compact
 * header whose small buttons only work when fully collapsed.
 */
package com.lorretia.app.ui.home

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.lorretia.app.MessageEvent
import com.lorretia.app.PrivacyDialog
import com.lorretia.app.VIP_FOREVER_IS_ON
import com.lorretia.app.base.TCBaseFragment
import com.lorretia.app.databinding.FragmentHomeBinding
import com.lorretia.app.EVENT_LOGIN_SUCCESS
import com.lorretia.app.EVENT_LOGOUT_SUCCESS
import com.lorretia.app.EVENT_VIP_SUCCESS
import com.lorretia.app.isAgreePrivacy
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.expandTouchArea
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ui.audio.AudioRecordType
import com.lorretia.app.ui.audio.AudioRecordViewModel
import com.lorretia.app.ui.audio.guide.MeetingModeGuideDialog
import com.lorretia.app.ui.audio.internal.InternalRecordTipDialog
import com.lorretia.app.ui.checkin.CheckInActivity
import com.lorretia.app.ui.checkin.CheckInGuidePop
import com.lorretia.app.ui.easynote.EasyNoteActivity
import com.lorretia.app.ui.importv3.ImportLinkPop
import com.lorretia.app.ui.importv3.ImportV3Activity
import com.lorretia.app.ui.invite.InviteActivity
import com.lorretia.app.ui.login.LoginActionInterceptor
import com.lorretia.app.ui.login.LoginUserViewModel
import com.lorretia.app.ui.record.AudioHistoryPagerAdapter
import com.lorretia.app.ui.search.AudioSearchActivity
import com.lorretia.app.ui.setting.QuickRecordActivity
import com.lorretia.app.ui.vip.VipActivity
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.SP_GUIDE_CHECKIN_POP_SHOW
import com.lorretia.app.utils.SP_Internal_Record_Not_Tip
import com.lorretia.app.utils.SP_MEETING_RECORD_V2_TIP_SHOW
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.utils.UserPrefs
import com.lorretia.app.utils.VibrationUtils
import com.tendcloud.tenddata.TalkingDataSDK
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

class HomeFragment : TCBaseFragment<FragmentHomeBinding>() {

    //录制
    private val asrViewModel: AudioRecordViewModel by viewModels()
    /**
     * Assigned in init before any click listener is attached, so performRecord and the
     * meeting-guide dismiss callback can use it safely afterwards.
     */
    internal lateinit var recordDispatcher: RecordDispatcher

    //用户信息
    private val loginUserViewModel: LoginUserViewModel by viewModels()
    private val homeViewModel: HomeViewModel by viewModels()

    /**
     * Its size also sets offscreenPageLimit, so all three history pages stay alive while switching
     * tabs.
     */
    private val tabTitles = arrayOf("全部", "录制", "导入")

    /**
     * Kept as fields so the popups can be dismissed on icon taps, app-bar scrolling or when the
     * page is hidden; the safe calls make dismissal a no-op while they are null.
     */
    private var importLinkPop: ImportLinkPop? = null
    private var checkInGuidePop: CheckInGuidePop? = null

    //开始录制
    internal var tempRecordType = AudioRecordType.machineRecorder

    /**
     * Appended to the banner list only when the server reports that the forever offer should be
     * shown.
     */
    val bannerVipForeverImage = HomeBannerEntity(
        HomeBannerClickTpe.VIP,
        "https://static.example/banner/home_banner_vip_forever.png"
    )

    /**
     * VIP users get this list and non-VIP users get bannerUrlsNormal; refreshBanner picks one on
     * each call.
     */
    var bannerUrlsVip = listOf(
        HomeBannerEntity(
            HomeBannerClickTpe.INVITE,
            "https://static.example/banner/home_banner_invite_vip.png"
        )
    )
    var bannerUrlsNormal = listOf(
        HomeBannerEntity(
            HomeBannerClickTpe.VIP,
            "https://static.example/banner/home_banner_not_vip_1.png"
        ),
        HomeBannerEntity(
            HomeBannerClickTpe.INVITE,
            "https://static.example/banner/home_banner_invite_no_vip_1.png"
        ),
    )


    /**
     * Does nothing when logged out; a failed query leaves both the banner and VIP_FOREVER_IS_ON
     * unchanged.
     */
    private fun handleForeverVip() {
        if (UserPrefs.hasLogin()) {
            homeViewModel.qryShowForeverSubscribe { success, show ->
                if (success) {
                    refreshBanner(show)
                    VIP_FOREVER_IS_ON = show
                }
            }
        }
    }


    //点击导入
    private fun performClickImport() {
        // Closes the link popup before the privacy dialog or the import page can appear above it.
        importLinkPop?.dismiss()
        if (isAgreePrivacy()) {
            performImport()
        } else {
            // performImport is passed to the privacy dialog as its callback, so import continues
            // from the dialog instead of from this branch.
            PrivacyDialog.show(requireActivity()) {
                performImport()
            }
        }
    }

    //导入
    private fun performImport() {
        LoginActionInterceptor.executeWithLoginCheck(requireActivity()) {
            val intent = Intent(requireActivity(), ImportV3Activity::class.java)
            PageRouter.startActivity(requireActivity(), intent)
        }
    }

    //点击开始录制
    private fun performClickRecord() {
        if (isAgreePrivacy()) {
            performRecord()
        } else {
            PrivacyDialog.show(requireActivity()) {
                performRecord()
            }
        }
    }

    //开始录制
    private fun performRecord() {
        // Vibrates before the login check, so the tap gets feedback even when the user is sent to
        // log in.
        VibrationUtils.vibrate(requireContext())
        LoginActionInterceptor.executeWithLoginCheck(requireActivity()) {
            // The meeting V2 guide shows only once: its flag defaults to true and is cleared
            // before the dialog opens, so every later tap records directly.
            if (tempRecordType == AudioRecordType.meetingRecorderV2) {
                val showTip = PreferenceUtils.getBoolean(
                    SP_MEETING_RECORD_V2_TIP_SHOW,
                    true
                )
                if (showTip) {
                    PreferenceUtils.putBoolean(
                        SP_MEETING_RECORD_V2_TIP_SHOW,
                        false
                    )
                    val dialog = MeetingModeGuideDialog(requireActivity())
                    dialog.setOnDismissListener {
                        // Recording starts on dismiss, however the dialog is closed, using
                        // tempRecordType as it stands at that moment.
                        recordDispatcher.audioRecord(tempRecordType)
                    }
                    dialog.show()
                } else {
                    recordDispatcher.audioRecord(tempRecordType)
                }
            } else {
                recordDispatcher.audioRecord(tempRecordType)
            }
        }
    }






    //刷新banner
    private fun refreshBanner(showForeverVip: Boolean = false) {
        // Builds a new list on each call; for example, a non-VIP user with showForeverVip true
        // gets VIP, INVITE, then the forever VIP banner, which is three items.
        val banners = ArrayList<HomeBannerEntity>()
        val isVip = UserPrefs.isVip
        if (isVip) {
            banners.addAll(bannerUrlsVip)
        } else {
            banners.addAll(bannerUrlsNormal)
        }
        if (showForeverVip) {
            banners.add(bannerVipForeverImage)
        }
        val adapter = HomeBannerAdapter(banners)
        // If the view is gone the adapter is never attached, but the listener is still set on it.
        bindingOrNull?.banner?.setAdapter(adapter)
        // VIP and INVITE banners both go through the login check; any other click type is ignored.
        adapter.setOnBannerListener { item, position ->
            when (item.clickType) {
                HomeBannerClickTpe.VIP -> {
                    LoginActionInterceptor.executeWithLoginCheck(requireActivity()) {
                        VipActivity.open(requireActivity(), "banner")
                    }
                }

                HomeBannerClickTpe.INVITE -> {
                    LoginActionInterceptor.executeWithLoginCheck(requireActivity()) {
                        InviteActivity.open(requireActivity())
                    }
                }
                else -> {}
            }

        }
    }


    private fun setupViewPager() {
        bindingOrNull?.viewPager?.adapter = AudioHistoryPagerAdapter(childFragmentManager, tabTitles)
        bindingOrNull?.viewPager?.offscreenPageLimit = tabTitles.size
        bindingOrNull?.tabLayout?.setViewPager(bindingOrNull?.viewPager, tabTitles)
        bindingOrNull?.viewPager?.currentItem = 0
    }

    /**
     * ViewModels made through viewModels() get empty creation extras, so they receive none of the
     * fragment's default extras such as its arguments.
     */
    override fun getDefaultViewModelCreationExtras(): CreationExtras {
        return CreationExtras.Empty
    }

    private fun showInternalRecordTip() {
        // Reads a stored true as "skip the tip", so recording starts at once without the dialog.
        val showTip = PreferenceUtils.getBoolean(
            SP_Internal_Record_Not_Tip,
            false
        )
        if (showTip) {
            startMobileRecord()
            return
        }
        val dialog = InternalRecordTipDialog(requireActivity())
        // Only the confirm action starts recording; closing the dialog any other way records
        // nothing.
        dialog.setConfirmClick {
            startMobileRecord()
        }
        dialog.show()
    }

    //开始录制手机
    private fun startMobileRecord() {
        // Mobile recording then goes through the same privacy and login checks as the other modes.
        tempRecordType = AudioRecordType.mobileRecorder
        performClickRecord()
    }

    override fun init() {
        // Paired with unregister in onDestroy; onMessageEvent only receives events between these
        // two calls.
        EventBus.getDefault().register(this)
        recordDispatcher = RecordDispatcher(requireActivity(), asrViewModel)

        //点击实时录制
        bindingOrNull?.realtimeView?.setOnSingleClickListener {
            // The large and small realtime buttons behave the same; the small one is clickable
            // only while the app bar is fully collapsed.
            tempRecordType = AudioRecordType.realtime
            performClickRecord()
        }
        bindingOrNull?.realtimeViewSmall?.setOnSingleClickListener {
            tempRecordType = AudioRecordType.realtime
            performClickRecord()
        }

        //点击导入
        bindingOrNull?.importView?.setOnSingleClickListener {
            performClickImport()
        }
        //点击导入
        bindingOrNull?.importViewSmall?.setOnSingleClickListener {
            performClickImport()
        }
        //点击会议
        bindingOrNull?.itcMeeting?.setOnSingleClickListener {
            //记录
            tempRecordType = AudioRecordType.meetingRecorderV2
            performClickRecord()
        }
        //点击内录 提示
        bindingOrNull?.toolviewInternal?.setOnSingleClickListener {
            showInternalRecordTip()
        }
        //点击速记本
        bindingOrNull?.toolviewQuick?.setOnSingleClickListener {
            LoginActionInterceptor.executeWithLoginCheck(requireActivity()) {
                QuickRecordActivity.open(requireActivity())
            }
        }
        //点击同传
        bindingOrNull?.toolviewTranslate?.setOnSingleClickListener {
            tempRecordType = AudioRecordType.simultaneous
            performClickRecord()
        }

        //点击课堂
        bindingOrNull?.toolviewClassroom?.setOnSingleClickListener {
            tempRecordType = AudioRecordType.classroomV2
            performClickRecord()
        }

        bindingOrNull?.itcEasyNote?.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(requireActivity(), "easy_note_click")
            LoginActionInterceptor.executeWithLoginCheck(requireActivity()) {
                val intent = Intent(requireContext(), EasyNoteActivity::class.java)
                PageRouter.startActivity(requireContext(), intent)
            }
        }

        //点击采访
        bindingOrNull?.toolviewCaifang?.setOnSingleClickListener {
            tempRecordType = AudioRecordType.interviewRecorder
            performClickRecord()
        }

        //点击取证
        bindingOrNull?.toolviewQuzheng?.setOnSingleClickListener {
            tempRecordType = AudioRecordType.evidenceRecorder
            performClickRecord()
        }

        bindingOrNull?.iconCheckIn?.setOnSingleClickListener {
            checkInGuidePop?.dismiss()
            LoginActionInterceptor.executeWithLoginCheck(requireActivity()) {
                CheckInActivity.open(requireActivity())
            }
        }

        //点击搜索
        bindingOrNull?.iconSearch?.setOnSingleClickListener {
            LoginActionInterceptor.executeWithLoginCheck(requireActivity()) {
                val intent = Intent(activity, AudioSearchActivity::class.java)
                PageRouter.startActivity(requireActivity(), intent)
            }
        }
        // Enlarges the tap targets of the small header icons without changing their layout size.
        bindingOrNull?.iconSearch?.expandTouchArea(6.dp)
        bindingOrNull?.iconCheckIn?.expandTouchArea(left = 5.dp, top = 4.dp, right = 5.dp, bottom = 4.dp)

        // Converts the scroll offset into a 0 to 1 fade; with totalScrollRange 300 and
        // verticalOffset -150, alpha is 0.5, so the compact bar and the banner are both half
        // visible.
        bindingOrNull?.appBar?.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            // 可滚动的总距离
            val totalScrollRange = appBarLayout.totalScrollRange
            // 确保 verticalOffset 不是负数
            val offset = abs(verticalOffset)
            // 计算透明度
            val alpha = (1.0f * offset / totalScrollRange)
            bindingOrNull?.spin?.alpha = alpha
            bindingOrNull?.bannerContainer?.alpha = 1 - alpha
            // Matches only an exact 1f, which happens when the offset equals the full scroll
            // range, so the small buttons stay disabled during any partial collapse.
            if (bindingOrNull?.spin?.alpha == 1f) {
                bindingOrNull?.realtimeViewSmall?.isClickable = true
                bindingOrNull?.importViewSmall?.isClickable = true
            } else {
                bindingOrNull?.realtimeViewSmall?.isClickable = false
                bindingOrNull?.importViewSmall?.isClickable = false
            }
            // Once the bar has collapsed past 5 percent, the anchored popups are closed so they do
            // not float over moved content.
            if (alpha > 0.05) {
                importLinkPop?.dismiss()
                checkInGuidePop?.dismiss()
            }

        }
        setupViewPager()
        refreshBanner()
        handleForeverVip()
        //延迟执行
        lifecycleScope.launch {
            // Waits 500 ms for layout so the popup can anchor to the icon, and skips the popup if
            // the view is already gone.
            delay(500)
            bindingOrNull?.iconCheckIn?.let {
                val showTip = PreferenceUtils.getBoolean(
                    SP_GUIDE_CHECKIN_POP_SHOW,
                    true
                )
                // Nothing here clears this flag, so the guide reappears on each init until other
                // code sets it to false.
                if (showTip) {
                    checkInGuidePop = CheckInGuidePop(requireActivity())
                    checkInGuidePop?.show(it)
                }
            }
        }
    }

    override fun loadData() {
    }

    override fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeBinding {
        // Inflates without the container, so the layout's root is not attached to a parent here.
        return FragmentHomeBinding.inflate(inflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN delivery keeps banner and view-model callbacks on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.event) {
            // When logged in, the user is fetched first and the banner is rebuilt only through
            // handleForeverVip after a successful query; when logged out, it is rebuilt at once
            // without the forever banner.
            EVENT_LOGIN_SUCCESS, EVENT_LOGOUT_SUCCESS, EVENT_VIP_SUCCESS -> {
                if (UserPrefs.hasLogin()) {
                    loginUserViewModel.getLoginUser { success, user ->
                        if (success) {
                            handleForeverVip()
                        }
                    }
                } else {
                    refreshBanner()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Page analytics are reported only after privacy consent; hiding the page also closes both
     * popups.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (isAgreePrivacy()) {
                TalkingDataSDK.onPageBegin(context, "App首页")
            }
        } else {
            if (isAgreePrivacy()) {
                TalkingDataSDK.onPageEnd(context, "App首页")
            }
            importLinkPop?.dismiss()
            checkInGuidePop?.dismiss()
        }
    }

}
