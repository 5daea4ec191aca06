/*
 * Passes the incoming measure specs through AspectRatioHelper.measureSpecs before the children are
 * laid out; the ratio is read once, at construction.
 */
package com.lorretia.app.view.aspectratio

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A LinearLayout that keeps the width / height ratio ar_ratio (see AspectRatioHelper).
 */
open class AspectRatioLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val ratio = AspectRatioHelper.readRatio(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // If neither spec is exact, as with wrap_content on both sides, the specs pass through
        // unchanged.
        val (widthSpec, heightSpec) = AspectRatioHelper.measureSpecs(ratio, widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(widthSpec, heightSpec)
    }
}
