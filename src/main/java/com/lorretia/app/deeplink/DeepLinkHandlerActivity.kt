/*
 * Receives deep-link intents and routes each by host. A host of appfile, in any letter case, goes
 * to ShareFileDeepLinkRouter; any other host is logged and passed to TalkingDataSDK once privacy
 * consent is given. The activity finishes itself after handling each intent, and its window and
 * navigation bar are made transparent. In both branches, if App reports this is the only activity
 * alive, StartActivity is launched without animation so a cold launch still leads into the app.
 */
package com.lorretia.app.deeplink

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import com.lorretia.app.App
import com.lorretia.app.isAgreePrivacy
import com.lorretia.app.StartActivity
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityDeeplinkBinding
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.PageRouter
import com.tendcloud.tenddata.TalkingDataSDK

class DeepLinkHandlerActivity : TCBaseActivity<ActivityDeeplinkBinding>() {

    override fun inflateViewBinding(): ActivityDeeplinkBinding {
        return ActivityDeeplinkBinding.inflate(layoutInflater)
    }

    override fun getPageName(): String {
        return "DeepLink处理页面"
    }

    override fun init() {
        // 设置透明背景和导航栏
        setBackgroundColor(Color.TRANSPARENT)
        setNavigationColor(Color.TRANSPARENT)

        val intent = intent
        handleIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * A link sent to an instance that already exists is handled the same way as the first one in
     * init.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogUtils.d(TAG, "onNewIntent")
        intent?.let {
            handleIntent(it)
        }
    }

    private fun handleIntent(intent: Intent) {
        val uri = intent.data
        if (uri == null) {
            finish()
            return
        }
        LogUtils.d(TAG, "DeepLink URI: $uri")

        // A missing host becomes an empty string and so falls into the TalkingData branch.
        when ((uri.host ?: "").lowercase()) {
            HOST_APPFILE -> handleShareFileDeepLink(uri)
            else -> handleTalkingDataDeepLink(uri)
        }
        // Reached after either branch, so the activity never stays on screen once routing is done.
        finish()
    }

    // 处理分享文件深链（host 为 appfile）
    private fun handleShareFileDeepLink(uri: Uri) {
        // The router's Boolean result is not used, so the cold-launch check runs whether the link
        // was delivered, saved as pending or rejected.
        ShareFileDeepLinkRouter.openFromDeepLinkUri(this, uri)
        val isColdLaunch = App.instance.isOnlyOneActivityAlive
        LogUtils.v(TAG, "分享深链是否冷启动: $isColdLaunch")
        if (isColdLaunch) {
            PageRouter.startActivityWithNoAnim(this, Intent(this, StartActivity::class.java))
        }
    }

    private fun handleTalkingDataDeepLink(uri: Uri) {
        val clickId = uri.getQueryParameter("clickId")
        val backXHS = uri.getQueryParameter("backXHS")
        val xhsNoteId = uri.getQueryParameter("xhsNoteId")
        LogUtils.i(TAG, "host=${uri.host}")
        LogUtils.i(TAG, "clickId=$clickId")
        LogUtils.i(TAG, "backXHS=$backXHS")
        LogUtils.i(TAG, "xhsNoteId=$xhsNoteId")
        // Without privacy consent the query parameters are only logged and the link is not
        // reported.
        if (isAgreePrivacy()) {
            TalkingDataSDK.onReceiveDeepLink(uri.toString())
        }
        // 判断是否冷启动，如果只有一个 Activity 说明是冷启动需要启动启动页，否则只关闭当前页面
        val isColdLaunch = App.instance.isOnlyOneActivityAlive
        LogUtils.v(TAG, "是否冷启动: $isColdLaunch")
        if (isColdLaunch) {
            // 冷启动，使用 Intent 启动启动页
            PageRouter.startActivityWithNoAnim(this, Intent(this, StartActivity::class.java))
        }
    }

    companion object {
        private const val HOST_APPFILE = "appfile"
    }
}
