/*
 * Builds a confirmation dialog that shows the privacy notice with every agreement title coloured
 * and tappable, each tap opening the matching policy page in WebViewActivity. The init block
 * inflates the content layout, attaches it through setCustomView at 260dp high, and scans the
 * notice text for each occurrence of each title. The companion show() sets up the two buttons.
 * Refusing only dismisses and runs handleCancel. Agreeing stores two preference flags, calls
 * App.instance.initAfterAgreePrivacy() and then runs handleConfirm.
 */
package com.lorretia.app

import android.content.Context
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lorretia.app.ext.dp
import com.lorretia.app.ui.web.WebViewActivity
import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.SP_SPLASH_SHOW_PRIVACY_DIALOG
import com.lorretia.app.utils.SP_AGREE_PRIVACY
import com.lorretia.app.view.CustomDialog

class PrivacyDialog(context: Context) : CustomDialog(context) {

    init {
        setDialogTitle("温馨提示")

        LayoutInflater.from(context).inflate(R.layout.dialog_privacy_content, null)
            .apply {
                setCustomView(this, FrameLayout.LayoutParams(MATCH_PARENT, 260.dp).apply {
                    marginStart = 12.dp
                    marginEnd = 12.dp
                })
                findViewById<TextView>(R.id.tv_content).run {
                    val content  = context.getString(R.string.privacy_dialog_content)
                    val spannable = SpannableString(content)
                    //为每处协议名称加上颜色和点击跳转
                    listOf("《用户协议》", "《隐私政策》", "《第三方信息共享清单》").forEach {play->
                        var start = 0
                        // Each search resumes at the end of the previous match, so matches never
                        // overlap: a title of length 6 found at index 10 spans 10 to 16, and the
                        // next search starts at 16.
                        while (true) {
                            start = content.indexOf(play, start, ignoreCase = false)
                            // indexOf returns -1 once no later occurrence exists, which ends the
                            // loop; a title absent from the text gets no span at all.
                            if (start == -1) break
                            val end = start + play.length
                            spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.infoColor)), start, end, SPAN_EXCLUSIVE_EXCLUSIVE)
                            spannable.setSpan(object : ClickableSpan() {
                                // The default link underline is switched off, so the colour span
                                // is the only visual mark of a link.
                                override fun updateDrawState(ts: TextPaint) {
                                    ts.isUnderlineText = false
                                }
                                override fun onClick(widget: View) {
                                    // The three titles open the same base URL and differ only in
                                    // the type query value: 2, 1 and 3.
                                    when(play){
                                        "《用户协议》"-> WebViewActivity.open(context, play, "${webUrl}#/productPolicy?type=2")
                                        "《隐私政策》"-> WebViewActivity.open(context, play, "${webUrl}#/productPolicy?type=1")
                                        "《第三方信息共享清单》"-> WebViewActivity.open(context, play, "${webUrl}#/productPolicy?type=3")
                                    }
                                }

                            }, start, end, SPAN_EXCLUSIVE_EXCLUSIVE)
                            start = end
                        }
                    }
                    text = spannable
                    // Without LinkMovementMethod the ClickableSpan would never receive taps.
                    movementMethod = LinkMovementMethod.getInstance()
                    // A fully transparent highlight hides the background that would otherwise
                    // flash on a pressed link.
                    highlightColor = 0x00000000
                }
            }
    }

    companion object {
        fun show(context: Context, handleCancel: () -> Unit = {}, handleConfirm: () -> Unit) {
            PrivacyDialog(context).apply {
                setCancelButton("不同意") {
                    it.dismiss()
                    handleCancel()
                }
                setConfirmButton("同意并继续"){
                    it.dismiss()
                    // Both flags are written before the app-level initialisation and the caller's
                    // callback, so those steps already see agreement recorded.
                    PreferenceUtils.putBoolean(SP_SPLASH_SHOW_PRIVACY_DIALOG, true)
                    PreferenceUtils.putBoolean(SP_AGREE_PRIVACY, true)
                    App.instance.initAfterAgreePrivacy()
                    handleConfirm()
                }
                // The button views are given fixed resource ids in place of their existing ones.
                getConfirmButtonView().id = R.id.dialog_privacy_agree
                getCancelButtonView().id = R.id.dialog_privacy_refuse
            }.show()
        }
    }
}
