/*
 * Lets the user enter a new phone number and move on to code verification for rebinding it. Text
 * from the formatting phone field feeds setPhone, which enables the send button only at exactly 11
 * digits. Pressing send either opens the code screen or, while the agreement box is unchecked,
 * shows a consent dialog whose confirm button ticks the box and sends. The activity registers with
 * EventBus in init and unregisters in onDestroy, and it closes itself when the modify-success
 * event arrives.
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
import com.lorretia.app.EVENT_MODIFY_PHONE_SUCCESS
import com.lorretia.app.MessageEvent
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityModifyPhoneBinding
import com.lorretia.app.ext.expandTouchArea
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setClickableSpan
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.R
import com.lorretia.app.webUrl
import com.lorretia.app.dp2px
import com.lorretia.app.ui.web.WebViewActivity
import com.lorretia.app.utils.KeyboardUtils
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.Toasty
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description: 换绑手机号界面
 */
class ModifyPhoneActivity : TCBaseActivity<ActivityModifyPhoneBinding>() {

    companion object {
        /**
         * Starts this screen. An Application context has no task of its own, so NEW_TASK is added
         * in that case before the intent is handed to PageRouter.
         */
        fun open(context: Context) {
            val intent = Intent(context, ModifyPhoneActivity::class.java)
            if (context is Application) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            PageRouter.startActivity(context, intent)
        }
    }

    /**
     * Whether the agreement box is ticked. It decides which way the send path goes and is changed
     * only through setChecked.
     */
    private var isChecked = false
    /**
     * Digits-only number read from the field, with the separator spaces removed.
     */
    private var phone = ""

    /**
     * Builds a span that runs the given action on tap and draws its text bold, in a fixed color
     * and without underline. Both the inline agreement text and the consent dialog use it.
     */
    private fun createPrivacySpan(action: () -> Unit): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) = action()
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#7F88A9")
                ds.isUnderlineText = false
                ds.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        }
    }

    private fun renderPrivacyText() {
        viewBinding.tvPrivacy.setClickableSpan(
            fullText = "我已阅读并同意《用户协议》和《隐私政策》",
            clickableParts = listOf(
                "《用户协议》" to createPrivacySpan { showUserAgreement() },
                "《隐私政策》" to createPrivacySpan { showPrivacyPolicy() }
            ),
            StyleSpan(android.graphics.Typeface.BOLD)
        )
    }

    override fun inflateViewBinding(): ActivityModifyPhoneBinding =
        ActivityModifyPhoneBinding.inflate(layoutInflater)

    override fun init() {
        setBackgroundColor(Color.WHITE)
        setNavigationColor(Color.WHITE)
        EventBus.getDefault().register(this)
        viewBinding.apply {
            toolbar.setLeftButtonClickListener { finish() }
            // isEnabled is checked again, so a tap with any count other than 11 digits does
            // nothing.
            btnSend.setOnSingleClickListener {
                if (it.isEnabled) {
                    if (isChecked) {
                        performSendCode()
                    } else {
                        showPrivacyDialog()
                    }
                }
            }
            iconCheck.setOnSingleClickListener {
                setChecked(!isChecked)
            }
            // Enlarges the tappable area of the small checkbox icon on its left, top and bottom
            // sides.
            iconCheck.expandTouchArea(left = 8.dp, top = 12.dp, right = 0, bottom = 12.dp)

            editPhone.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Reads the digits from the field rather than from s, so the spaces added by
                // PhoneNumberEditText never reach setPhone.
                override fun afterTextChanged(s: Editable) {
                    setPhone(editPhone.getCleanPhoneNumber())
                }
            })
            // Focus and keyboard are requested after 200 ms inside lifecycleScope, so the job is
            // cancelled if the activity is destroyed before it runs.
            lifecycleScope.launch {
                delay(200)
                editPhone.requestFocus()
                KeyboardUtils.showSoftKeyboard(this@ModifyPhoneActivity, editPhone)
            }
            // Sets the starting state: an unchecked icon and, through setPhone, a disabled send
            // button.
            setChecked(false)
            setPhone("")
            renderPrivacyText()
        }
    }

    private fun setChecked(checked: Boolean) {
        isChecked = checked
        if (isChecked) {
            viewBinding.iconCheck.setImageResource(R.drawable.ic_dd_checked)
        } else {
            viewBinding.iconCheck.setImageResource(R.drawable.ic_dd_uncheck)
        }
    }

    private fun setPhone(phone: String) {
        this.phone = phone
        // Enables sending only at exactly 11 digits. For example, 10 digits leaves the button
        // disabled.
        viewBinding.btnSend.isEnabled = this.phone.length == 11
    }

    private fun performSendCode() {
        // Also reached from the dialog's confirm button, which does not check the button state.
        // Shorter input stops here with a toast.
        if (phone.length < 11) {
            Toasty.show("手机号输入错误，请检查")
            return
        }
        ModifyCodeActivity.open(this, phone)
    }

    private fun showUserAgreement() {
        WebViewActivity.open(
            this,
            "用户协议",
            "${webUrl}#/productPolicy?type=2",
        )
    }

    private fun showPrivacyPolicy() {
        WebViewActivity.open(
            this,
            "隐私政策",
            "${webUrl}#/productPolicy?type=1",
        )
    }

    private fun showPrivacyDialog() {
        val content = TextView(this).apply {
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setLineSpacing(dp2px(5f).toFloat(), 1f)
            setClickableSpan(
                fullText = "登录前需要你同意\n《用户协议》和《隐私政策》",
                clickableParts = listOf(
                    "《用户协议》" to createPrivacySpan { showUserAgreement() },
                    "《隐私政策》" to createPrivacySpan { showPrivacyPolicy() }
                ),
                StyleSpan(Typeface.BOLD)
            )
        }
        CustomDialog(this)
            .setDialogTitle("用户协议及隐私保护")
            .setCustomView(content)
            .setCancelButton("不同意") { dialog -> dialog.dismiss() }
            .setConfirmButton("同意并登录") { dialog ->
                dialog.dismiss()
                // Marks the agreement as accepted before sending, so later taps on send skip the
                // dialog.
                setChecked(true)
                performSendCode()
            }
            .show()
    }

    override fun getPageName(): String {
        return "换绑手机号页面"
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. On the success event this screen closes with no exit animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.event == EVENT_MODIFY_PHONE_SUCCESS) {
            finish()
            overridePendingTransition(0, 0)
        }
    }
}
