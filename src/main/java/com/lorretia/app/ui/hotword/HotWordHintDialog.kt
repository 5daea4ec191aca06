/*
 * Shows a dialog that explains hot words with a before-and-after example. The same sentence
 * appears once as recognised wrongly and once as recognised correctly, each with its differing
 * character coloured. buildRecogText colours the label, bolds the sentence and colours the first
 * match of the highlight character. The single button dismisses the dialog and then calls
 * onConfirm if it is set.
 */
package com.lorretia.app.ui.hotword

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.lorretia.app.R
import com.lorretia.app.view.CustomDialog

class HotWordHintDialog(activity: Activity) : CustomDialog(activity) {

    /**
     * Casts the context to Activity, so a non-Activity context throws ClassCastException.
     */
    constructor(context: Context) : this(context as Activity)

    private val customRoot: View = LayoutInflater.from(activity).inflate(R.layout.dialog_hotword_hint_content, null)

    var onConfirm: (() -> Unit)? = null

    init {
        setDialogTitle("常用词汇介绍")
        setCustomView(customRoot)

        // 识别错误：错字标红 #FF0000
        customRoot.findViewById<TextView>(R.id.tv_recog_error).text =
            buildRecogText("识别错误：", "贾保玉是红楼梦中人", "保", 0xFFFF0000.toInt())
        // 识别正确：正确字标绿 #00A658
        customRoot.findViewById<TextView>(R.id.tv_recog_success).text =
            buildRecogText("识别正确：", "贾宝玉是红楼梦中人", "宝", 0xFF00A658.toInt())

        setSingleButton("我知道了") { dialog ->
            dialog.dismiss()
            onConfirm?.invoke()
        }
    }

    private fun buildRecogText(prefix: String, body: String, highlightChar: String, highlightColor: Int): SpannableStringBuilder {
        return SpannableStringBuilder().run {
            append(prefix)
            append(body)
            // The label colour ends at prefix.length - 1, so the label's last character, the
            // full-width colon, keeps the default colour; a 5-character prefix colours indices 0
            // to 3.
            setSpan(ForegroundColorSpan(0xFF4A5EA9.toInt()), 0, prefix.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(StyleSpan(Typeface.BOLD), prefix.length, prefix.length + body.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // indexOf finds only the first occurrence, and no highlight is added if the character
            // is absent. For example, '保' at index 2 after a 5-character prefix spans 7 to 8.
            val idx = body.indexOf(highlightChar)
            if (idx >= 0) {
                val start = prefix.length + idx
                setSpan(ForegroundColorSpan(highlightColor), start, start + highlightChar.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // run returns the lambda's result, so returning this hands back the styled builder.
            this
        }
    }
}
