/*
 * A transparent activity that the record widget launches. On a cold start, when it is the only
 * live activity, it sets the global WIDGET_RECORD_HANDLE flag, forwards to StartActivity and
 * finishes. Otherwise it runs a login check and, once the user is logged in, starts a quick
 * recording through RecordDispatcher before closing itself. onDestroy cancels the login
 * interceptor.
 */
package com.lorretia.app.widgets

import android.content.Context
import android.content.Intent
import android.graphics.Color

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope

import com.lorretia.app.App
import com.lorretia.app.StartActivity
import com.lorretia.app.WIDGET_RECORD_HANDLE
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityWidgetHandlerBinding
import com.lorretia.app.ui.audio.AudioRecordType
import com.lorretia.app.ui.audio.AudioRecordViewModel
import com.lorretia.app.ui.home.RecordDispatcher
import com.lorretia.app.ui.login.LoginActionInterceptor
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.PageRouter

import java.io.File

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WidgetHandleActivity : TCBaseActivity<ActivityWidgetHandlerBinding>() {
    lateinit var recordDispatcher: RecordDispatcher
    override fun getPageName(): String {
        return "组件处理页面"
    }

    override fun init() {
        setBackgroundColor(Color.TRANSPARENT)
        setNavigationColor(Color.TRANSPARENT)

        // asrViewModel is declared lower down but is a lazy viewModels delegate, so reading it
        // here creates the view model on first access.
        recordDispatcher= RecordDispatcher(this, asrViewModel)

        LogUtils.e(TAG, "到达组件处理页面")
        val isColdStartFromWidget = App.instance.isOnlyOneActivityAlive
        LogUtils.v(TAG, "是否冷启动: $isColdStartFromWidget")

        if (isColdStartFromWidget) {
            // The flag is set before StartActivity is launched, and this page then finishes
            // without recording.
            WIDGET_RECORD_HANDLE = true
            PageRouter.startActivityWithNoAnim(this, Intent(this, StartActivity::class.java))
            finish()
        }else{
            // Both paths end in finish: after recording on success, or right away when login is
            // cancelled.
            LoginActionInterceptor.executeWithLoginCheck(
                activity = this,
                action = {
                    LogUtils.i(TAG, "已登录，开启录音")
                    lifecycleScope.launch {
                        recordDispatcher.audioRecord(AudioRecordType.quickRecorder, true)
                        // The coroutine runs in lifecycleScope, so the delayed finish is dropped
                        // if the activity is destroyed first.
                        delay(250)
                        finish()
                    }
                },
                onLoginCancel = { finish() }
            )
        }

    }

    override fun inflateViewBinding(): ActivityWidgetHandlerBinding {
        return ActivityWidgetHandlerBinding.inflate(layoutInflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        LoginActionInterceptor.cancel()
    }

    companion object {
        fun open(context: Context, file: File) {
            val intent = Intent(context, WidgetHandleActivity::class.java)
            PageRouter.startActivityWithNoAnim(context, intent)
        }
    }

    /**
     * An activity-scoped view model shared with the RecordDispatcher created in init.
     */
    private val asrViewModel: AudioRecordViewModel by viewModels()
}
