/*
 * Shows a confirmation screen for a scanned QR login token and then asks the view model to confirm
 * that token. init reads the token from the launch intent, which the companion's intent helper
 * builds, and closes at once if the token is missing. Otherwise it wires the back button, the
 * pressed-state dimming, the stored user's avatar and nickname, and the tappable protocol text.
 * Tapping confirm locks the screen through isConfirming and starts the avatar's loading ring. On
 * failure the callback restores the button and shows the error; on success it finishes with
 * RESULT_OK after 600 ms and posts three list refresh events after 3000 ms.
 */
package com.lorretia.app.ui.scan

import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.activity.viewModels
import com.lorretia.app.EVENT_HOME_REFRESH
import com.lorretia.app.EVENT_RECORD_ALL_REFRESH
import com.lorretia.app.EVENT_RECORD_SHARED_REFRESH
import com.lorretia.app.MessageEvent
import com.lorretia.app.R
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityScanConfirmLoginBinding
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.expandTouchArea
import com.lorretia.app.ext.setClickableSpan
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ui.web.WebViewActivity
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.utils.UserPrefs
import com.lorretia.app.view.Toasty
import org.greenrobot.eventbus.EventBus

class ScanConfirmLoginActivity : TCBaseActivity<ActivityScanConfirmLoginBinding>() {

    private val viewModel: ScanQrLoginViewModel by viewModels()
    private var qrToken: String = ""
    /**
     * Blocks repeat taps while a request is in flight. It is reset only on failure, so after
     * success the screen stays locked until it finishes.
     */
    private var isConfirming = false
    /**
     * This handler is bound to the main looper rather than to any view, and only the deferred
     * refresh uses it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun getPageName(): String = "扫码确认登录页"

    override fun inflateViewBinding(): ActivityScanConfirmLoginBinding {
        return ActivityScanConfirmLoginBinding.inflate(layoutInflater)
    }

    override fun init() {
        setBackgroundColor(Color.WHITE)
        setNavigationColor(Color.WHITE)

        // A missing extra becomes an empty string, which the check below treats as no token, so
        // the screen closes before any listener is attached.
        qrToken = intent.getStringExtra(EXTRA_QR_TOKEN).orEmpty()
        if (qrToken.isEmpty()) {
            finish()
            return
        }

        viewBinding.btnBack.setOnSingleClickListener { finish() }
        viewBinding.btnBack.expandTouchArea(12.dp)
        applyConfirmButtonShadow()
        bindUserInfo()
        bindProtocolText()
        viewBinding.btnConfirm.setOnSingleClickListener { confirmLogin() }
    }

    private fun applyConfirmButtonShadow() {
        // Shadow colours can only be set from API 28, so older devices keep the default shadow.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            viewBinding.btnConfirm.outlineAmbientShadowColor = 0x29000000
            viewBinding.btnConfirm.outlineSpotShadowColor = 0x29000000
        }
        // Dim the button while it is pressed
        viewBinding.btnConfirm.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                android.view.MotionEvent.ACTION_DOWN -> v.alpha = 0.88f
                android.view.MotionEvent.ACTION_UP,
                android.view.MotionEvent.ACTION_CANCEL -> v.alpha = 1f
            }
            // Returning false leaves the event unconsumed, so the single-click listener still
            // receives the tap.
            false
        }
    }

    private fun bindUserInfo() {
        val user = UserPrefs.getUser()
        viewBinding.avatarRing.setAvatar(user?.avatarUrl)
        // A blank nickname counts as missing and falls back to the default string.
        viewBinding.tvNickname.text = user?.nickname?.takeIf { it.isNotBlank() }
            ?: getString(R.string.scan_default_nickname)
    }

    private fun bindProtocolText() {
        val fullText = getString(R.string.scan_protocol_prefix) + getString(R.string.scan_protocol_links)
        viewBinding.tvProtocol.setTextColor(Color.parseColor("#999999"))
        viewBinding.tvProtocol.setClickableSpan(
            fullText,
            listOf(
                Pair("《用户协议》", createProtocolSpan {
                    WebViewActivity.open(this, "用户协议", "https://notes.example/#/productPolicy?type=2")
                }),
                Pair("《隐私政策》", createProtocolSpan {
                    WebViewActivity.open(this, "隐私政策", "https://notes.example/#/productPolicy?type=1")
                })
            ),
            StyleSpan(Typeface.BOLD)
        )
    }

    private fun createProtocolSpan(block: () -> Unit): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) = block()

            /**
             * Overrides the link's colour so it differs from the grey text, and removes the
             * default underline.
             */
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#7F88A9")
                ds.isUnderlineText = false
                ds.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        }
    }

    private fun confirmLogin() {
        // Any tap that arrives while a confirmation is pending is ignored.
        if (isConfirming) return

        isConfirming = true
        TalkingDataAnalytics.onEvent(this, "click_scan_confirm_login")
        // The button is disabled and relabelled before the request starts, so the pending state
        // shows even if the callback is slow.
        viewBinding.avatarRing.startLoadingRing()
        viewBinding.btnConfirm.isEnabled = false
        viewBinding.btnConfirm.text = getString(R.string.scan_confirm_logging_in)

        viewModel.confirmLogin(qrToken) { result ->
            when (result) {
                is ScanQrConfirmResult.Success -> onConfirmSuccess()
                is ScanQrConfirmResult.Failure -> {
                    viewBinding.avatarRing.stopLoadingRing()
                    viewBinding.btnConfirm.isEnabled = true
                    viewBinding.btnConfirm.text = getString(R.string.scan_confirm_login)
                    isConfirming = false
                    Toasty.show(result.error.message)

                    // Only Expired and StatusError close the screen, after 800 ms so the toast can
                    // be read. Other errors leave the button enabled for a retry.
                    if (result.error is ScanQrLoginError.Expired ||
                        result.error is ScanQrLoginError.StatusError
                    ) {
                        viewBinding.btnConfirm.postDelayed({ finish() }, 800)
                    }
                }
            }
        }
    }

    private fun onConfirmSuccess() {
        viewBinding.avatarRing.stopLoadingRing()
        Toasty.show(getString(R.string.scan_confirm_success))
        // The refresh runs on mainHandler rather than on the button, so it still fires at 3000 ms
        // even though the activity finishes at 600 ms.
        scheduleDeferredListRefresh()

        viewBinding.btnConfirm.postDelayed({
            // RESULT_OK tells the launching screen that the login was confirmed.
            setResult(RESULT_OK)
            finish()
        }, SUCCESS_FINISH_DELAY_MS)
    }

    private fun postListRefreshEvents() {
        EventBus.getDefault().post(MessageEvent(EVENT_HOME_REFRESH))
        EventBus.getDefault().post(MessageEvent(EVENT_RECORD_ALL_REFRESH))
        EventBus.getDefault().post(MessageEvent(EVENT_RECORD_SHARED_REFRESH))
    }

    private fun scheduleDeferredListRefresh() {
        mainHandler.postDelayed({ postListRefreshEvents() }, REFRESH_DELAY_MS)
    }

    companion object {
        private const val EXTRA_QR_TOKEN = "extra_qr_token"
        private const val SUCCESS_FINISH_DELAY_MS = 600L
        private const val REFRESH_DELAY_MS = 3000L

        /**
         * The token put here is the one init reads back; an empty token makes the screen close
         * immediately.
         */
        fun intent(context: android.content.Context, qrToken: String): android.content.Intent {
            return android.content.Intent(context, ScanConfirmLoginActivity::class.java)
                .putExtra(EXTRA_QR_TOKEN, qrToken)
        }
    }
}
