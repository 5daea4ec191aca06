/*
 * Runs the verification-code login screen for a phone number passed in through open. On start it
 * reads the number, requests a code and focuses the code input. A completed code goes to
 * loginVerifyCode. Whether a send is allowed, and how long the wait is, comes from
 * VerifyCodeSendState, keyed by phone and the LOGIN scene. A CountDownTimer mirrors that wait by
 * swapping the countdown text and the resend button, and it is cancelled before each restart and
 * in onDestroy.
 */
package com.lorretia.app.ui.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import cn.fly.verify.FlyVerify
import com.lorretia.app.EVENT_LOGIN_SUCCESS
import com.lorretia.app.MessageEvent
import com.lorretia.app.analysis.TalkingDataAttribution
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityLoginCodeBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.maskPhone
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.utils.KeyboardUtils
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.view.Toasty
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class LoginCodeActivity : TCBaseActivity<ActivityLoginCodeBinding>() {

    companion object {
        /**
         * The number is stored under the "phone" extra, which init reads back.
         */
        fun open(context: Context, phone: String) {
            val intent = Intent(context, LoginCodeActivity::class.java)
            intent.putExtra("phone", phone)
            PageRouter.startActivity(context, intent)
        }
    }

    private val loginViewModel: LoginUserViewModel by viewModels()

    private var countdownTimer: CountDownTimer? = null
    private var countdownValue = 60
    // 手机号码
    var phone: String = ""

    @SuppressLint("SetTextI18n")
    override fun init() {
        setBackgroundColor(Color.WHITE)

        // 获取手机号
        phone = intent.getStringExtra("phone") ?: ""
        // Only an 11-character number gets the masked hint. Any other length, including empty when
        // the extra is missing, leaves the layout's own text.
        if (phone.length == 11) {
            viewBinding.tvHint.text = "已向 ${phone.maskPhone()} 发送验证码"
        }

        // 返回
        viewBinding.toolbar.setOnSingleClickListener { finish() }

        // 验证码输入完成自动登录
        viewBinding.verifyCodeView.setOnCodeComplete { code ->
            performLogin(code)
        }

        // 重新发送
        viewBinding.btnSend.setOnSingleClickListener {
            performSendCode()
        }

        // The first send on opening skips the loading dialog, while taps on resend show it.
        performSendCode(false)

        // 延迟聚焦输入框
        lifecycleScope.launch {
            // The delay runs on lifecycleScope, so it is dropped if the activity is destroyed
            // first.
            delay(200)
            viewBinding.verifyCodeView.firstEditText.requestFocus()
            KeyboardUtils.showSoftKeyboard(this@LoginCodeActivity, viewBinding.verifyCodeView.firstEditText)
        }
    }

    /**
     * With no argument, the wait is read from the shared send state for this phone and scene
     * rather than from a local counter.
     */
    private fun performCountdown(
        millis: Long = VerifyCodeSendState.remainingMillis(phone, SendVerifyCodeSceneEnum.LOGIN)
    ) {
        // Cancelling first keeps only one timer running, since every send path calls back into
        // this method.
        countdownTimer?.cancel()
        if (millis <= 0L) {
            setCountdownValue(0)
            return
        }
        // The value is set before the timer starts, so the view updates within this call.
        setCountdownValue(millis.toCountdownSeconds())
        countdownTimer = object : CountDownTimer(millis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                setCountdownValue(millisUntilFinished.toCountdownSeconds())
            }

            override fun onFinish() {
                setCountdownValue(0)
            }
        }.also { it.start() }
    }

    /**
     * Zero or less hides the countdown and shows resend, while any positive value does the
     * reverse, so exactly one of them is visible.
     */
    private fun setCountdownValue(value: Int) {
        countdownValue = value
        if (value < 1) {
            viewBinding.tvCountdown.GONE()
            viewBinding.btnSend.VISIBLE()
        } else {
            viewBinding.tvCountdown.text = "$value 秒后可重新发送"
            viewBinding.tvCountdown.VISIBLE()
            viewBinding.btnSend.GONE()
        }
    }

    // 登录
    private fun performLogin(code: String) {
        showLoading("登录中...")
        // On success the login event is posted and the activity finishes before pending
        // after-login actions run and attribution is reported.
        loginViewModel.loginVerifyCode(phone, code) { success ->
            dismissLoading()
            if (success) {
                Toasty.show("登录成功")
                EventBus.getDefault().post(MessageEvent(EVENT_LOGIN_SUCCESS))
                // 手机号登录完成后返回
                FlyVerify.finishOAuthPage()
                finish()
                // 执行登录成功后的等待动作
                LoginActionInterceptor.executePendingAfterLogin()
                // 上报登录成功
                TalkingDataAttribution.onLoginSuccess("手机号登录")
            } else {
                // 登录失败，清空验证码，重新弹出键盘
                viewBinding.verifyCodeView.clear()
                // After a failure, the cleared input gets the keyboard back after 100 ms, again
                // tied to lifecycleScope.
                lifecycleScope.launch {
                    delay(100)
                    KeyboardUtils.showSoftKeyboard(this@LoginCodeActivity, viewBinding.verifyCodeView.firstEditText)
                }
            }
        }
    }

    // 发送验证码
    private fun performSendCode(showLoading: Boolean = true) {
        // If the shared state refuses a new send, no request is made and the countdown is only
        // refreshed from the remaining time.
        if (!VerifyCodeSendState.markSendingIfAllowed(phone, SendVerifyCodeSceneEnum.LOGIN)) {
            performCountdown()
            return
        }
        performCountdown()
        if (showLoading) {
            showLoading()
        }
        loginViewModel.sendVerifyCode(phone, SendVerifyCodeSceneEnum.LOGIN) { success ->
            if (showLoading) {
                dismissLoading()
            }
            // The result is recorded before the countdown is recomputed, so both branches read the
            // wait that markSendFinished leaves.
            VerifyCodeSendState.markSendFinished(phone, SendVerifyCodeSceneEnum.LOGIN, success)
            if (success) {
                Toasty.show("验证码发送成功")
                performCountdown()
            } else {
                performCountdown()
            }
        }
    }

    /**
     * Milliseconds round up to whole seconds, so 59001 gives (59001+999)/1000 = 60, 1000 gives 1,
     * 1 gives 1 and 0 gives 0, and a partial second still shows as one.
     */
    private fun Long.toCountdownSeconds(): Int {
        return ((this + 999L) / 1000L).toInt()
    }

    override fun inflateViewBinding(): ActivityLoginCodeBinding {
        return ActivityLoginCodeBinding.inflate(layoutInflater)
    }

    override fun getPageName(): String = "登录验证码页面"

    override fun onDestroy() {
        super.onDestroy()
        // Stopping the timer keeps its callbacks from touching this activity's views after it is
        // destroyed.
        countdownTimer?.cancel()
    }
}
