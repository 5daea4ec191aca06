/*
 * Clickable span that opens url in WebViewActivity on tap, titled from titles by label, and draws
 * its text in the highlight color with no underline.
 */
package com.lorretia.app.ui.vip

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.lorretia.app.ui.web.WebViewActivity

/** 协议链接：点击后在应用内打开（WebViewActivity），文字用指定颜色且无下划线 */
class HuaweiAgreementSpan(
    private val activity: VipActivity,
    private val titles: Map<String, String>,
    private val label: String,
    private val url: String,
    private val highlight: Int
) : ClickableSpan() {
    override fun onClick(widget: View) {
        // A label missing from titles gives an empty title.
        WebViewActivity.open(activity, titles[label].orEmpty(), url)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = highlight
        ds.isUnderlineText = false
    }
}
