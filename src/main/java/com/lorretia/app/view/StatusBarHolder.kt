/*
 * A text view used as a spacer whose measured height is always STATUS_BAR_HEIGHT.
 */
package com.lorretia.app.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.lorretia.app.STATUS_BAR_HEIGHT

/**
 * 占位的文本View，高度固定为状态栏高度
 */
class StatusBarHolder @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's height spec is replaced with an EXACTLY spec, so wrap_content or layout
        // params cannot change the height; width is measured as usual.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(STATUS_BAR_HEIGHT, MeasureSpec.EXACTLY)
        )
    }
}
