/*
 * Drives the screen where the user types the verification code sent to a new phone number and then
 * rebinds the account to it. On start it reads the phone from the launching intent, requests a
 * code and starts a countdown whose remaining time comes from VerifyCodeSendState, which keeps the
 * resend button hidden until that time runs out. A completed code goes to
 * LoginUserViewModel.modifyPhone: on success the new session token is saved, an EventBus message
 * is posted and the screen closes; on failure the input is cleared for another try. Each restart
 * cancels the shared countdown timer first, and onDestroy cancels it last.
 */
package com.lorretia.app.ui.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.lorretia.app.EVENT_MODIFY_PHONE_SUCCESS
import com.lorretia.app.MessageEvent
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityModifyCodeBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.maskPhone
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.utils.KeyboardUtils
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.UserPrefs
import com.lorretia.app.view.Toasty
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 更换手机号 - 输入验证码页面
 */
class ModifyCodeActivity : TCBaseActivity<ActivityModifyCodeBinding>() {

    companion object {
        /**
         * The phone is stored under the "phone" extra, which init reads back.
         */
        fun open(context: Context, phone: String) {
            val intent = Intent(context, ModifyCodeActivity::class.java)
            intent.putExtra("phone", phone)
            PageRouter.startActivity(context, intent)
        }
    }

    private val loginViewModel: LoginUserViewModel by viewModels()

    private var phone = ""
    /**
     * Set only by setCountdownValue; a value below 1 means the send button is showing.
     */
    private var countdownValue = 60
    private var countdownTimer: CountDownTimer? = null

    /**
     * 开启倒计时
     */
    private fun performCountdown(millis: Long = VerifyCodeSendState.remainingMillis(phone, SendVerifyCodeSceneEnum.LOGIN)) {
        // Cancelling first stops an old timer and a new one from writing to the same views.
        countdownTimer?.cancel()
        if (millis <= 0L) {
            setCountdownValue(0)
            return
        }
        setCountdownValue(toCountdownSeconds(millis))
        countdownTimer = object : CountDownTimer(millis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                setCountdownValue(toCountdownSeconds(millisUntilFinished))
            }

            override fun onFinish() {
                setCountdownValue(0)
            }
        }.start()
    }

    private fun toCountdownSeconds(millis: Long): Int {
        // Rounds up, so a partial second still counts: 59001 ms gives (59001+999)/1000 = 60, and 1
        // ms gives 1, so the label never reads 0 while time is left.
        return ((millis + 999L) / 1000L).toInt()
    }

    /**
     * 执行更换手机号
     */
    private fun performModify(code: String) {
        showLoading("更换手机号绑定...")
        loginViewModel.modifyPhone(phone, code) { ok, resultEntity ->
            dismissLoading()
            if (ok) {
                // The token from the result is saved before other screens are told the phone
                // changed.
                UserPrefs.saveSessionToken(resultEntity!!.token)
                org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent(EVENT_MODIFY_PHONE_SUCCESS))
                finish()
            } else {
                // 失败时清空验证码并重新弹出键盘
                viewBinding.verifyCodeView.clear()
                lifecycleScope.launch {
                    // Runs on lifecycleScope, so the delayed keyboard request is dropped if the
                    // screen is destroyed first.
                    delay(100)
                    KeyboardUtils.showSoftKeyboard(
                        this@ModifyCodeActivity, viewBinding.verifyCodeView.firstEditText
                    )
                }
            }
        }
    }

    /**
     * 发送验证码
     */
    private fun performSendCode(showLoading: Boolean = true) {
        // When the send state refuses a new send, no request is made and the countdown is only
        // redrawn from the time it still reports.
        if (!VerifyCodeSendState.markSendingIfAllowed(phone, SendVerifyCodeSceneEnum.LOGIN)) {
            performCountdown()
            return
        }
        // The countdown is redrawn before the request and again after markSendFinished, so it
        // follows what the send state reports at each stage.
        performCountdown()
        if (showLoading) showLoading()
        loginViewModel.sendVerifyCode(phone, SendVerifyCodeSceneEnum.LOGIN) { success ->
            if (showLoading) dismissLoading()
            VerifyCodeSendState.markSendFinished(
                phone,
                SendVerifyCodeSceneEnum.LOGIN,
                success,
            )
            if (success) {
                Toasty.show("验证码发送成功")
                performCountdown()
            } else {
                performCountdown()
            }
        }
    }

    /**
     * 设置倒计时显示
     */
    @SuppressLint("SetTextI18n")
    private fun setCountdownValue(value: Int) {
        countdownValue = value
        // Zero or less hides the label and shows the send button; any positive value does the
        // reverse.
        if (value < 1) {
            viewBinding.tvCountdown.GONE()
            viewBinding.btnSend.VISIBLE()
        } else {
            viewBinding.tvCountdown.text = "$value 秒后可重新发送"
            viewBinding.tvCountdown.VISIBLE()
            viewBinding.btnSend.GONE()
        }
    }

    override fun inflateViewBinding(): ActivityModifyCodeBinding {
        return ActivityModifyCodeBinding.inflate(layoutInflater)
    }

    override fun getPageName(): String {
        return "更换手机号页面"
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        // A missing extra leaves an empty phone, and the masked hint appears only for an
        // 11-character number.
        phone = intent.getStringExtra("phone") ?: ""

        if (phone.length == 11) {
            viewBinding.tvHint.text = "已向 ${phone.maskPhone()} 发送验证码"
        }

        // 工具栏
        viewBinding.toolbar.setOnSingleClickListener { finish() }

        // 验证码输入完成回调
        viewBinding.verifyCodeView.setOnCodeComplete { code ->
            performModify(code)
        }

        // 重新发送验证码
        viewBinding.btnSend.setOnSingleClickListener {
            performSendCode()
        }

        // The first code is requested without the loading dialog, while the resend button shows
        // it.
        performSendCode(showLoading = false)

        // 自动获取焦点并弹出键盘
        lifecycleScope.launch {
            delay(200)
            viewBinding.verifyCodeView.firstEditText.requestFocus()
            KeyboardUtils.showSoftKeyboard(this@ModifyCodeActivity, viewBinding.verifyCodeView.firstEditText)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, no timer callback touches the destroyed screen's views.
        countdownTimer?.cancel()
    }
}
