/*
 * TextView helpers: one scrolls so the last line stays visible, and the other styles chosen
 * substrings and makes them clickable.
 */
package com.lorretia.app.ext

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.core.view.doOnPreDraw

/**
 * 保持显示文本底部对齐
 */
fun TextView.displayFromBottom(text: CharSequence) {
    setText(text)
    // Waits until a layout exists, so line positions and height are known.
    doOnPreDraw {
        // This is how far the last line's bottom passes the view height. For example, bottom 500
        // and height 300 scroll by 200.
        val scrollAmount = layout
            ?.getLineBottom(lineCount - 1)
            ?.minus(height) ?: 0

        if (scrollAmount > 0) scrollTo(0, scrollAmount)
    }
}

/**
 * TextView 局部文字设置
 */
fun TextView.setClickableSpan(
    fullText: String,
    clickableParts: List<Pair<String, ClickableSpan>>,
    vararg spans: CharacterStyle
) {
    val spannableString = SpannableString(fullText)
    clickableParts.forEach { (partText, span) ->
        val start = fullText.indexOf(partText)
        if (start != -1) {
            val end = start + partText.length
            // The same span objects are set on every part. A span object covers only one range, so
            // each later part moves it.
            spans.forEach { base ->
                spannableString.setSpan(base, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    text = spannableString
    // ClickableSpan only receives taps with LinkMovementMethod. The transparent highlight hides
    // the pressed background.
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = Color.TRANSPARENT
}
