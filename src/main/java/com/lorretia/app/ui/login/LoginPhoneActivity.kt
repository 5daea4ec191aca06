/*
 * Phone-number step of login: the user types a number, agrees to the user agreement and privacy
 * policy, and the send button then opens LoginCodeActivity with that number. Two fields, isChecked
 * and phone, hold the screen state, and they change only through setChecked and setPhone so the
 * checkbox icon and the send button stay in step. Tapping send without agreeing shows a dialog,
 * and accepting it ticks the box and continues. The activity registers with EventBus in init and
 * unregisters in onDestroy, and it closes itself when a login-success event arrives. Leaving
 * through the toolbar or back reports a cancel to LoginActionInterceptor.
 */
package com.lorretia.app.ui.login

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.lorretia.app.EVENT_LOGIN_SUCCESS
import com.lorretia.app.MessageEvent
import com.lorretia.app.R
import com.lorretia.app.webUrl
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityLoginPhoneBinding
import com.lorretia.app.dp2px
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.expandTouchArea
import com.lorretia.app.ext.setClickableSpan
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ui.web.WebViewActivity
import com.lorretia.app.utils.KeyboardUtils
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.UserPrefs
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.Toasty
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginPhoneActivity : TCBaseActivity<ActivityLoginPhoneBinding>() {

    companion object {
        /**
         * Returns at once if UserPrefs says the user is already logged in. An Application context
         * gets FLAG_ACTIVITY_NEW_TASK, because starting an activity from a non-activity context
         * needs a new task.
         */
        fun open(context: Context) {
            if (UserPrefs.hasLogin()) return
            val intent = Intent(context, LoginPhoneActivity::class.java).apply {
                if (context is Application) {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }
            PageRouter.startActivity(context, intent)
        }
    }

    override fun getPageName(): String = "登录手机号页面"

    /**
     * Agreement state; change it only through setChecked so the icon always matches.
     */
    private var isChecked = false
    /**
     * Latest value of editPhone.getCleanPhoneNumber(), written by setPhone.
     */
    private var phone = ""

    /**
     * Each span runs its own action when tapped and draws its phrase bold, in a fixed color, with
     * no underline. One span is built per phrase because each phrase opens a different page.
     */
    private fun createPrivacySpan(action: () -> Unit) = object : ClickableSpan() {
        override fun onClick(widget: View) = action()

        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#7F88A9")
            ds.isUnderlineText = false
            ds.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }

    /**
     * Under 11 characters, for example "1381234" with 7, shows a toast and stays on this screen.
     * Longer strings pass this check, but setPhone only enables the send button at exactly 11.
     */
    private fun performSendCode() {
        when {
            phone.length < 11 -> Toasty.show("手机号输入错误，请检查")
            else -> LoginCodeActivity.open(this, phone)
        }
    }

    private fun renderPrivacyText() {
        // Turns both bracketed titles in the agreement sentence into links to their web pages.
        viewBinding.tvPrivacy.setClickableSpan(
            "我已阅读并同意《用户协议》和《隐私政策》",
            listOf(
                "《用户协议》" to createPrivacySpan(::showUserAgreement),
                "《隐私政策》" to createPrivacySpan(::showPrivacyPolicy)
            ),
            StyleSpan(Typeface.BOLD)
        )
    }

    private fun setChecked(value: Boolean) {
        isChecked = value
        if (value) {
            viewBinding.iconCheck.setImageResource(R.drawable.ic_dd_checked)
        } else {
            viewBinding.iconCheck.setImageResource(R.drawable.ic_dd_uncheck)
        }
    }

    private fun setPhone(value: String) {
        phone = value
        // The button is enabled only at exactly 11 characters, so 10 or 12 disables it.
        viewBinding.btnSend.isEnabled = value.length == 11
    }

    /**
     * Declining only closes the dialog and leaves the box unticked.
     */
    private fun showPrivacyDialog() {
        CustomDialog(this@LoginPhoneActivity)
            .setDialogTitle("用户协议及隐私保护")
            .setCustomView(
                TextView(this@LoginPhoneActivity).apply {
                    gravity = Gravity.CENTER
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    setLineSpacing(dp2px(5f).toFloat(), 1f)
                    setClickableSpan(
                        "登录前需要你同意\n《用户协议》和《隐私政策》",
                        listOf(
                            "《用户协议》" to createPrivacySpan(::showUserAgreement),
                            "《隐私政策》" to createPrivacySpan(::showPrivacyPolicy)
                        ),
                        StyleSpan(Typeface.BOLD)
                    )
                }
            )
            .setCancelButton("不同意") { dialog ->
                dialog.dismiss()
            }
            .setConfirmButton("同意并登录") {
                it.dismiss()
                // Ticks the box and sends right away, so the user does not have to tap send again;
                // the tick also stays if they return to this screen.
                setChecked(true)
                performSendCode()
            }
            .show()
    }

    private fun showPrivacyPolicy() {
        WebViewActivity.open(
            this@LoginPhoneActivity,
            "隐私政策",
            "${webUrl}#/productPolicy?type=1"
        )
    }

    private fun showUserAgreement() {
        WebViewActivity.open(
            this@LoginPhoneActivity,
            "用户协议",
            "${webUrl}#/productPolicy?type=2"
        )
    }

    override fun init() {
        setBackgroundColor(Color.WHITE)
        setNavigationColor(Color.WHITE)
        // Needed for onMessageEvent to receive events; it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this)

        viewBinding.toolbar.setLeftButtonClickListener {
            LoginActionInterceptor.notifyLoginCancel()
            finish()
        }

        viewBinding.btnSend.setOnSingleClickListener {
            // Ignores the tap unless the number has exactly 11 characters, as set by setPhone.
            if (!it.isEnabled) return@setOnSingleClickListener
            if (isChecked) {
                performSendCode()
            } else {
                showPrivacyDialog()
            }
        }

        viewBinding.iconCheck.setOnSingleClickListener {
            setChecked(!isChecked)
        }
        // Enlarges the checkbox tap area on the left, top and bottom.
        viewBinding.iconCheck.expandTouchArea(left = 8.dp, top = 12.dp, right = 0, bottom = 12.dp)
        viewBinding.editPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                setPhone(viewBinding.editPhone.getCleanPhoneNumber())
            }
        })

        lifecycleScope.launch {
            // Waits 200 ms before focusing the field and showing the keyboard. The launch runs in
            // lifecycleScope, so it is cancelled if the activity is destroyed first.
            delay(200L)
            viewBinding.editPhone.requestFocus()
            KeyboardUtils.showSoftKeyboard(this@LoginPhoneActivity, viewBinding.editPhone)
        }

        // Starting state: unticked with an empty number, which disables send.
        setChecked(false)
        setPhone("")
        renderPrivacyText()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        LoginActionInterceptor.notifyLoginCancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Closes this screen with no exit animation once login has succeeded elsewhere.
        if (event.event == EVENT_LOGIN_SUCCESS) {
            finish()
            overridePendingTransition(0, 0)
        }
    }

    override fun inflateViewBinding(): ActivityLoginPhoneBinding {
        return ActivityLoginPhoneBinding.inflate(layoutInflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
