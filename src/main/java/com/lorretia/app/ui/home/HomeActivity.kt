/*
 * Hosts the two-page home screen, keeps the main page's recording indicator in sync, and runs the
 * app's launch-time work. init registers for EventBus, seeds recording state from
 * AudioRecordManager and creates the clipboard monitor. It then calls initData, which builds the
 * record dispatcher and the pager, picks a login path, consumes launch sources, and queues further
 * checks 1500 ms later. Main-thread EventBus messages drive re-login, recording-state changes and
 * clipboard checks. recordDispatcher must be assigned before any launch or event path records, and
 * hasReportedLaunch lets only the first of several login paths report the launch.
 */
package com.lorretia.app.ui.home

import android.Manifest
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.core.content.ContextCompat
import com.lorretia.app.App
import com.lorretia.app.AppVersionDialog
import com.lorretia.app.EVENT_AUDIO_RECORD_AGAIN
import com.lorretia.app.EVENT_APP_FOREGROUND
import com.lorretia.app.EVENT_AUDIO_RECORD_PAUSE
import com.lorretia.app.EVENT_AUDIO_RECORD_RESUME
import com.lorretia.app.EVENT_AUDIO_RECORD_START
import com.lorretia.app.EVENT_AUDIO_RECORD_STOP
import com.lorretia.app.EVENT_DELETE_ACCOUNT_SUCCESS
import com.lorretia.app.EVENT_LOGIN_SUCCESS
import com.lorretia.app.EVENT_LOGOUT_SUCCESS
import com.lorretia.app.EVENT_TOKEN_INVALID
import com.lorretia.app.IMPORT_CONTENT_FILE
import com.lorretia.app.MessageEvent
import com.lorretia.app.PUSH_EXTRAS
import com.lorretia.app.R
import com.lorretia.app.WIDGET_RECORD_HANDLE
import com.lorretia.app.analysis.TalkingDataAttribution
import com.lorretia.app.analysis.UserAttributionTypeManager
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityHomeBinding
import com.lorretia.app.deeplink.ShareFileDeepLinkRouter
import com.lorretia.app.filehandler.FileHandlerActivity
import com.lorretia.app.http.entity.AppVersionEntity
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.http.entity.SubscribeEnum
import com.lorretia.app.isSystemVersionNewer
import com.lorretia.app.push.PushHandler
import com.lorretia.app.ui.audio.AudioRecordConfig
import com.lorretia.app.ui.audio.AudioRecordType
import com.lorretia.app.ui.audio.AudioRecordViewModel
import com.lorretia.app.ui.audio.data.AudioRecordCacheManager
import com.lorretia.app.ui.audio.data.AudioRecordDataManager
import com.lorretia.app.ui.audio.service.AudioRecordManager
import com.lorretia.app.ui.audio.uploader.AudioRecordUploader
import com.lorretia.app.ui.dadaSpace.DadaSpaceFragment
import com.lorretia.app.ui.home.clipboard.HomeClipboardMonitor
import com.lorretia.app.ui.home.dada.DDMainEvent
import com.lorretia.app.ui.home.dada.DDMainFragment
import com.lorretia.app.ui.home.dada.DDMainViewModel
import com.lorretia.app.ui.login.LoginActionInterceptor
import com.lorretia.app.ui.login.LoginUserViewModel
import com.lorretia.app.ui.setting.QuickRecordManager
import com.lorretia.app.ui.vip.forever.VipForeverTipDialog
import com.lorretia.app.ui.vip.forever.VipForeverTipPopupManager
import com.lorretia.app.utils.LocalLogUploader
import com.lorretia.app.utils.LogReportMode
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.NotificationUtil
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.utils.UserPrefs
import com.lorretia.app.view.CustomDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * The base class is given the inflated binding through inflateViewBinding and the page name
 * through getPageName; setup here happens in init, not onCreate.
 */
class HomeActivity : TCBaseActivity<ActivityHomeBinding>() {

    /**
     * Activity-scoped through viewModels(), so these survive configuration changes and are created
     * on first access.
     */
    private val homeViewModel: HomeViewModel by viewModels()
    private val ddMainViewModel: DDMainViewModel by viewModels()
    private val audioRecordViewModel: AudioRecordViewModel by viewModels()
    private val loginUserViewModel: LoginUserViewModel by viewModels()

    /**
     * Assigned in init; handleShareDeepLink, the foreground event, onResume and onDestroy all
     * check isInitialized before touching it.
     */
    private lateinit var clipboardMonitor: HomeClipboardMonitor
    /**
     * Set on the first reportLaunchIfNeeded call, so the "launch" event and the attribution call
     * happen once per activity instance even when easiest, user refresh and startup paths all
     * reach it.
     */
    private var hasReportedLaunch = false

    /** 录音分发器 - 统一处理录音触发逻辑 */
    lateinit var recordDispatcher: RecordDispatcher

    // region 权限处理

    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            onNotificationPermissionResult(isGranted)
        }

    /**
     * isGranted is not used; the current notification state from NotificationUtil decides, so push
     * re-registration follows whether notifications actually ended up enabled.
     */
    private fun onNotificationPermissionResult(isGranted: Boolean) {
        if (NotificationUtil.isNotifyEnabled(this)) {
            // 重新注册推送
            App.instance.registerPushRegistrationId()
        }
    }

    // endregion

    // region 检查更新

    private fun checkAppVersion() {
        // A dialog appears only if the request succeeded, isSystemVersionNewer accepts the
        // server's systemVersion, and isTip is exactly true; a null isTip counts as no prompt.
        homeViewModel.getVersion { b: Boolean, appVersionEntity: AppVersionEntity ->
            if (b) {
                if (isSystemVersionNewer(appVersionEntity.systemVersion)) {
                    if (appVersionEntity.isTip == true) {
                        AppVersionDialog(this, appVersionEntity).show()
                    }
                }
            }
        }
    }

    // endregion

    private fun checkNotificationPermissionSilently() {
        // 通知权限确认
        if (!NotificationUtil.isNotifyEnabled(this)) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so on older systems
            // nothing is requested even when notifications are off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != android.content.pm.PackageManager.PERMISSION_GRANTED
            ) {
                // 申请通知权限
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    // region 检查Token

    private fun checkSessionToken() {
        homeViewModel.checkSessionToken()
    }

    // endregion

    // region 检查代办事宜

    private fun checkTODO() {
        // 是否有缓存录音文件
        val cacheRecordList = AudioRecordCacheManager.getAllByUserId(UserPrefs.getUser()?.userId ?: -1, false)
        // A missing user falls back to id -1 for the cache lookup.
        LogUtils.i(TAG, "检查有${cacheRecordList.size}个缓存的录音文件")

        // 转换所有录音记录
        val pendingRecords = ArrayList<Pair<AudioDetailEntity, File>>()
        // Each cached record is turned into a detail entity and validated with its temp file.
        // Valid pairs are queued for the dialog; invalid ones are marked unrecoverable with reason
        // "local_invalid" and are not offered.
        cacheRecordList.forEach { record ->
            val cacheRecordInfo = record.convertToDetailEntity()
            val cacheRecordFile = File(cacheRecordInfo.tempFilePath)
            when (val prepareResult = AudioRecordUploader.prepareCacheAudioForFinish(cacheRecordInfo, cacheRecordFile)) {
                is AudioRecordUploader.CacheAudioPrepareResult.Valid -> {
                    pendingRecords.add(Pair(prepareResult.entity, prepareResult.file))
                }
                is AudioRecordUploader.CacheAudioPrepareResult.Invalid -> {
                    LogUtils.w(
                        TAG,
                        "待上传录音缓存无效,标记不可恢复 id=${prepareResult.id} reason=${prepareResult.reason}"
                    )
                    AudioRecordCacheManager.markUnrecoverable(
                        prepareResult.id,
                        "local_invalid",
                        prepareResult.reason
                    )
                }
            }
        }

        // 如果有待恢复的录音，显示弹框
        if (pendingRecords.isNotEmpty()) {
            // Shared by the button and the dismiss listener. Tapping "一键上传" starts the upload and
            // then dismisses, which fires the listener; its second call finds the flag set and
            // returns. Closing the dialog any other way starts the upload once through the
            // listener alone.
            val hasStartedUpload = Ref.BooleanRef()
            val dialog = CustomDialog(this)
                .setDialogTitle("温馨提示")
                .setDialogMessage("您有 ${pendingRecords.size} 段录音未上传至云端空间，可能存在丢失风险，建议立即完成上传")
                .setSingleButton("一键上传") {
                    startUploadPendingRecords(hasStartedUpload, pendingRecords)
                    it.dismiss()
                }
            // 弹框关闭时同样开始上传（只执行一次）
            dialog.setOnDismissListener {
                startUploadPendingRecords(hasStartedUpload, pendingRecords)
            }
            dialog.show()
        }
    }

    /**
     * Idempotent through the shared flag. Each pending pair is passed to finishCacheAudio with
     * this activity's audio view model, and the completion callback is left empty.
     */
    private fun startUploadPendingRecords(
        hasStartedUpload: Ref.BooleanRef,
        pendingRecords: List<Pair<AudioDetailEntity, File>>
    ) {
        if (hasStartedUpload.element) return
        hasStartedUpload.element = true
        pendingRecords.forEach {
            val entity = it.first
            val file = it.second
            AudioRecordUploader.finishCacheAudio(this, audioRecordViewModel, entity, file) {

            }
        }
    }

    // endregion

    // region 处理应用启动时的推送消息

    private fun handleAppLaunch() {

        // 是否是推送消息拉起
        LogUtils.i(TAG, "handleAppLaunch 推送 = ${PUSH_EXTRAS}")
        // Launch sources are checked in a fixed priority: push extras, then an imported file, then
        // the widget record flag, then the quick-record setting. The first that applies returns,
        // so a push launch skips the rest. Each global is cleared once used so a later pass does
        // not replay it.
        if (!PUSH_EXTRAS.isNullOrEmpty()) {
            PushHandler.handlePush(this, PUSH_EXTRAS!!)
            PUSH_EXTRAS = null
            return
        }

        // 是否需要代码拉起导入的文件
        LogUtils.i(TAG, "handleAppLaunch 导入文件 = ${IMPORT_CONTENT_FILE}")
        // The imported file is opened only when it is present on disk.
        if ((IMPORT_CONTENT_FILE?.exists()) == true) {
            FileHandlerActivity.open(this, IMPORT_CONTENT_FILE!!)
            IMPORT_CONTENT_FILE = null
            return
        }

        // 是否是小组件录音拉起
        LogUtils.i(TAG, "handleAppLaunch 小组件录音 = $WIDGET_RECORD_HANDLE")
        // The flag is cleared before the delayed start. After 250 ms the quickRecorder type is
        // started behind the login check.
        if (WIDGET_RECORD_HANDLE) {
            WIDGET_RECORD_HANDLE = false
            // 延迟 250ms后再拉起录音
            lifecycleScope.launch {
                delay(250)
                LoginActionInterceptor.executeWithLoginCheck(this@HomeActivity) {
                    recordDispatcher.audioRecord(AudioRecordType.quickRecorder, false)
                }
            }
            return
        }


        // 开关是否开启
        LogUtils.i(TAG, "handleAppLaunch 是否开启启动即录 = ${QuickRecordManager.isQuickRecordOpen()}")
        // No return is needed because this is the last source. It uses machineRecorder with the
        // same 250 ms delay and login check.
        if (QuickRecordManager.isQuickRecordOpen()) {
            lifecycleScope.launch {
                delay(250)
                // 执行登录检查
                LoginActionInterceptor.executeWithLoginCheck(this@HomeActivity) {
                    // 启动录音
                    recordDispatcher.audioRecord(AudioRecordType.machineRecorder, false)
                }
            }
        }

    }
    // endregion

    // region 处理永久会员弹窗
    /**
     * 处理永久会员弹窗
     *
     * 流程：
     * 1. 调用 qryShowForeverSubscribe 检查是否符合展示条件
     * 2. 如果需要展示，调用 getLoginUser 获取用户信息，判断是否已是永久会员
     * 3. 如果不是永久会员，检查是否应该弹出
     * 4. 如果都满足条件，展示 VipForeverTipDialog
     * 5. 展示后记录本次弹窗时间
     */
    private fun handleForeverVipPopup() {
        // Logged-out users never see the popup. Logged-in users see it only after the server
        // check, a successful user fetch, a subscription that is not the forever product, and the
        // popup manager all agree.
        if (!UserPrefs.hasLogin()) return

        homeViewModel.qryShowForeverSubscribe { isSuccess, shouldShow ->
            if (!isSuccess || !shouldShow) return@qryShowForeverSubscribe

            // 获取用户信息，检查是否已是永久会员
            loginUserViewModel.getLoginUser { isUserSuccess, userEntity ->
                if (!isUserSuccess || userEntity == null) return@getLoginUser

                // 用户已是永久会员，不再展示
                if ((userEntity.subscribe ?: "") == SubscribeEnum.FOREVER.productId) return@getLoginUser

                // 检查是否应该弹出
                if (!VipForeverTipPopupManager.shouldShowPopup(this)) return@getLoginUser

                // 展示弹窗
                VipForeverTipDialog(this).show()
                // 记录本次弹窗时间
                VipForeverTipPopupManager.recordPopupShown(this)
            }
        }
    }
    // endregion

    override fun init() {

        // Starts with the main page's bottom color because the pager opens on page 1.
        setNavigationColor(
            ContextCompat.getColor(
                this,
                R.color.home_bg_bottom
            )
        )

        // EventBus 统一注册和取消
        EventBus.getDefault().register(this)

        // 初始化 ViewModel 状态
        ddMainViewModel.setRecording(
            isRecording = AudioRecordManager.isServiceRecording() || AudioRecordManager.isServicePaused(),
            isPaused = AudioRecordManager.isServicePaused()
        )

        // 初始化剪贴板监听器
        clipboardMonitor = HomeClipboardMonitor(this, this)

        // 初始化数据
        initData()

    }

    /**
     * Order matters here. The dispatcher is built first, then the pager, then login handling, then
     * handleAppLaunch, which may record through the dispatcher. The deferred checks are scheduled
     * last.
     */
    private fun initData() {

        // 录音分发器
        recordDispatcher = RecordDispatcher(
            activity = this,
            audioRecordViewModel = audioRecordViewModel
        )
        // Page 0 is DadaSpaceFragment and page 1 is DDMainFragment; with a count of 2, the else
        // branch only ever serves position 1.
        val fragmentAdapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 2

            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> DadaSpaceFragment()
                    else -> DDMainFragment()
                }
            }
        }

        // 设置初始页面为第二页（DDMainFragment）
        ddMainViewModel.setHomePageIndex(1)

        // The adapter must be set before setCurrentItem can move to page 1. The page callback is
        // registered after that jump, so the jump never reaches it, which is why the view model
        // index is set to 1 by hand.
        viewBinding.homePager.adapter = fragmentAdapter

        // 设置 ViewPager2 切换到第二页（DDMainFragment）
        viewBinding.homePager.setCurrentItem(1, false)

        // 监听 ViewPager2 的页面切换，同步到 ViewModel
        viewBinding.homePager.registerOnPageChangeCallback(object : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            // For example, swiping to position 0 stores index 0 and applies dada_bg_bottom.
            // Returning to 1 stores 1, applies home_bg_bottom and asks the main fragment to retry
            // its web guide.
            override fun onPageSelected(position: Int) {
                // 更新 ViewModel 中的当前页面索引
                ddMainViewModel.setHomePageIndex(position)

                // 切换页面时，更新系统导航栏颜色以匹配当前页面背景
                val bottomColorRes = if (position == 0) {
                    R.color.dada_bg_bottom
                } else {
                    R.color.home_bg_bottom
                }
                setNavigationColor(ContextCompat.getColor(this@HomeActivity, bottomColorRes))
                if (position == 1) {
                    retryHomeWebGuideIfNeeded()
                }
            }
        })

        // 监听来自 Fragment 的事件
        lifecycleScope.launch {
            // Collection is tied to the lifecycle through flowWithLifecycle. Only SwitchToHomePage
            // is acted on, with an animated page change; other events are ignored.
            ddMainViewModel.events
                .flowWithLifecycle(lifecycle)
                .collect { event ->
                    when (event) {
                        is DDMainEvent.SwitchToHomePage -> {
                            // 执行页面切换
                            viewBinding.homePager.setCurrentItem(event.index, true)
                        }
                        else -> {}
                    }
                }
        }

        // The cached config and ASR version are loaded now; the deferred checks call getTenConfig
        // again 1500 ms later.
        AudioRecordConfig.tenConfigEntity = AudioRecordConfig.getTenConfigCache()
        AudioRecordConfig.loadCachedAsrVersion()

        // Four paths lead here. Logged in with a non-zero userId reports the launch at once.
        // Logged in with userId 0 or no user fetches the user first. Logged out with no session
        // token marks a pending clipboard check and runs easiest. Logged out but holding a token
        // fetches the user before reporting.
        if (UserPrefs.hasLogin()) {

            if ((UserPrefs.getUser()?.userId ?: 0) != 0) {
                reportLaunchIfNeeded()
            } else {
                refreshLoginUserThenReportLaunch()
            }
        } else {

            if (UserPrefs.sessionToken.isEmpty()) {
                clipboardMonitor.markShouldCheckAfterToken()
                performEasiest()
            } else {
                refreshLoginUserThenReportLaunch()
            }
        }

        // 处理应用启动
        handleAppLaunch()

        // 延迟执行启动检查
        scheduleDeferredStartupChecks()

    }

    /**
     * Only an explicit true starts the log upload in HOMEPAGE mode; false or null does nothing.
     */
    private fun localLogQry() {
        homeViewModel.localLogQry { b ->
            if (b == true) {
                LocalLogUploader.checkUploadLog(LogReportMode.HOMEPAGE)
            }
        }
    }

    /**
     * 调用 easiest，成功后获取登录用户并发送登录成功事件，否则直接上报启动。
     */
    private fun performEasiest() {
        // On success the user fetch's outcome is ignored, and the launch is still reported. The
        // posted EVENT_LOGIN_SUCCESS also reaches this activity's onMessageEvent, which fetches
        // the user again and schedules the login-success work.
        loginUserViewModel.easiest { isLoginSuccess ->
            if (isLoginSuccess) {
                loginUserViewModel.getLoginUser { _, _ ->
                    reportLaunchIfNeeded()
                    // 发送登录成功事件
                    EventBus.getDefault().post(MessageEvent(EVENT_LOGIN_SUCCESS))
                }
            } else {
                reportLaunchIfNeeded()
            }
        }
    }

    /**
     * Both result values are ignored, so the launch is reported after the fetch returns whether it
     * succeeded or not.
     */
    private fun refreshLoginUserThenReportLaunch() {
        loginUserViewModel.getLoginUser { _, _ ->
            reportLaunchIfNeeded()
        }
    }

    /**
     * Public so other callers can trigger the one-time report; later calls do nothing.
     */
    fun reportLaunchIfNeeded() {
        if (hasReportedLaunch) return
        hasReportedLaunch = true
        TalkingDataAnalytics.onEvent(this, "launch")
        TalkingDataAttribution.openHomePage()
    }

    private fun retryHomeWebGuideIfNeeded() {
        // FragmentStateAdapter tags fragments "f" plus the item id, which defaults to the
        // position, so "f1" finds the page-1 DDMainFragment. If that fragment has not been created
        // yet, nothing happens.
        val fragment = supportFragmentManager.findFragmentByTag("f1") as? DDMainFragment
        fragment?.retryHomeWebGuideIfNeeded()
    }

    private fun roastQryPass() {

        // A true result shows the one-month VIP reward notice; false shows nothing.
        homeViewModel.roastQryPass {
            if (it) {
                CustomDialog(this)
                    .setDialogTitle("会员奖励已到账")
                    .setDialogMessage("恭喜！您对我们产品的吐槽已被采纳，为您送上一个月 VIP 会员，欢迎继续“找茬”！")
                    .setSingleButton("我知道了") {
                        it.dismiss()
                    }.show()
            }
        }

    }

    /**
     * 延迟执行登录成功后的非关键任务。
     */
    private fun scheduleDeferredLoginSuccessWork() {
        // After the 1000 ms wait, a finishing or destroyed activity skips the work, so nothing
        // runs against a dead screen.
        lifecycleScope.launch {
            delay(HOME_LOGIN_SUCCESS_DELAY_MS)
            if (isFinishing || isDestroyed) return@launch
            homeViewModel.getTenConfig()
            App.instance.registerPushRegistrationId()
            // 投递等待会话的 deepLink
            ShareFileDeepLinkRouter.deliverPendingIfPossible(this@HomeActivity)
        }
    }

    /**
     * 首页初始化后延迟执行非关键检查。
     * 包括：版本检查、会话检查、TODO 检查等。
     */
    private fun scheduleDeferredStartupChecks() {
        // Runs 1500 ms after initData so the first frame is not held up. The version check, config
        // refresh, clipboard refresh, pending deep link, notification permission and forever-VIP
        // popup run for everyone.
        lifecycleScope.launch {
            delay(HOME_DEFERRED_STARTUP_DELAY_MS)

            // 确保 Activity 仍然存活
            if (isFinishing || isDestroyed) return@launch

            // 检查应用版本
            checkAppVersion()

            homeViewModel.getTenConfig()

            // Reward, log upload, token and cached-recording checks need a logged-in user.
            if (UserPrefs.hasLogin()) {
                roastQryPass()
                localLogQry()
                checkSessionToken()
                checkTODO()
            }

            // 刷新剪贴板监听器状态（如果有待检测标记）
            clipboardMonitor.onSessionReady()

            // 投递待处理的 deepLink
            ShareFileDeepLinkRouter.deliverPendingIfPossible(this@HomeActivity)

            checkNotificationPermissionSilently()

            // 处理永久会员弹窗
            handleForeverVipPopup()
        }
    }

    override fun inflateViewBinding(): ActivityHomeBinding {
        return ActivityHomeBinding.inflate(layoutInflater)
    }

    override fun getPageName(): String = "HomePage主页"

    /**
     * 公开方法：供外部调用处理分享链接
     * 委托给 clipboardMonitor
     */
    fun handleShareDeepLink(shareURLText: String): Boolean {
        // Returns false before init has created the monitor, so the caller treats the link as not
        // handled.
        if (!::clipboardMonitor.isInitialized) return false
        return clipboardMonitor.handleShareLinkText(shareURLText)
    }

    /**
     * EventBus 消息处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        LogUtils.i(TAG, "onMessageEvent event=${event.event}")
        // Token loss, account deletion and logout all run easiest again to obtain a new session.
        when (event.event) {
            EVENT_TOKEN_INVALID, EVENT_DELETE_ACCOUNT_SUCCESS, EVENT_LOGOUT_SUCCESS -> {
                performEasiest()
            }

            EVENT_LOGIN_SUCCESS -> {
                loginUserViewModel.getLoginUser { _, _ ->
                    ddMainViewModel.refreshUserRightsAfterPhoneLogin()
                    // 重新获取用户属性类型
                    UserAttributionTypeManager.fetchUserAttributionType(lifecycleScope)
                    // Config refresh, push registration and a share link waiting for the session wait
                    // HOME_LOGIN_SUCCESS_DELAY_MS (1000 ms) after the user is fetched.
                    scheduleDeferredLoginSuccessWork()
                }
            }

            // The transparent blocker covers the 250 ms wait and is removed after the dispatcher
            // call returns. The record type comes from AudioRecordDataManager.recordType, the type
            // of the previous recording.
            EVENT_AUDIO_RECORD_AGAIN -> {
                showTransparentBlocking()
                lifecycleScope.launch {
                    delay(250)
                    recordDispatcher.audioRecord(AudioRecordDataManager.recordType, false)
                    dismissTransparentBlocking()
                }
            }

            // Start and resume both mean an active, unpaused recording; pause keeps isRecording
            // true, and stop clears both flags.
            EVENT_AUDIO_RECORD_START, EVENT_AUDIO_RECORD_RESUME -> {
                ddMainViewModel.setRecording(isRecording = true, isPaused = false)
            }

            EVENT_AUDIO_RECORD_PAUSE -> {
                ddMainViewModel.setRecording(isRecording = true, isPaused = true)
            }

            EVENT_AUDIO_RECORD_STOP -> {
                ddMainViewModel.setRecording(isRecording = false, isPaused = false)
            }

            EVENT_APP_FOREGROUND -> {
                // App 从后台返回前台，检查剪贴板链接
                if (::clipboardMonitor.isInitialized) {
                    clipboardMonitor.onReturnedToForeground()
                }
            }

        }
    }

    /**
     * Each time the home screen becomes visible, the monitor is told, and any deep link waiting
     * for a visible home is delivered. Both steps are skipped until init has run.
     */
    override fun onResume() {
        super.onResume()
        if (::clipboardMonitor.isInitialized) {
            clipboardMonitor.onHomeResumed()
            // Home 可见了，处理待处理的 deepLink
            ShareFileDeepLinkRouter.deliverPendingIfPossible(this)
        }
    }

    /**
     * Any page other than the main one animates back to page 1; on page 1 the app is moved to the
     * background instead of finishing this activity.
     */
    override fun onBackPressed() {
        // 判断当前页面不是主页面（默认页面为 index=1）
        if (viewBinding.homePager.currentItem != 1) {
            // 返回主页面
            viewBinding.homePager.setCurrentItem(1, true)
        } else {
            makeAppBackground()
        }
    }

    /**
     * The monitor is released before super.onDestroy, and EventBus is unregistered after it,
     * matching the register call in init.
     */
    override fun onDestroy() {
        if (::clipboardMonitor.isInitialized) {
            clipboardMonitor.release()
        }
        super.onDestroy()
        // EventBus 统一注册和取消
        EventBus.getDefault().unregister(this)
    }

    /**
     * Login-success work waits 1000 ms, and startup checks wait 1500 ms after initData.
     */
    companion object {
        private const val HOME_LOGIN_SUCCESS_DELAY_MS = 1000L
        private const val HOME_DEFERRED_STARTUP_DELAY_MS = 1500L
    }
}
