/*
 * Passes the incoming measure specs through AspectRatioHelper.measureSpecs and measures the
 * children with the result; the ratio is read from the attributes once, at construction.
 */
package com.lorretia.app.view.aspectratio

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A ConstraintLayout that keeps the width / height ratio ar_ratio (see AspectRatioHelper).
 */
open class AspectRatioConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val ratio = AspectRatioHelper.readRatio(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With ratio 1.78 and an exact width of 320 px, the height becomes exactly 179 px,
        // truncated.
        val (widthSpec, heightSpec) = AspectRatioHelper.measureSpecs(ratio, widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(widthSpec, heightSpec)
    }
}
