package com.lorretia.app.view.aspectratio

import android.content.Context
import android.util.AttributeSet
import android.view.View.MeasureSpec
import com.lorretia.app.R

/**
 * The ratio shared by the AspectRatio* views: ar_ratio is width / height (e.g. 1.78 for 16:9), 0 = off.
 * An exact width fixes the height; otherwise an exact height fixes the width.
 */
internal object AspectRatioHelper {

    fun readRatio(context: Context, attrs: AttributeSet?, defStyleAttr: Int): Float {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioView, defStyleAttr, 0)
        val ratio = typedArray.getFloat(R.styleable.AspectRatioView_ar_ratio, 0f)
        typedArray.recycle()
        return ratio
    }

    /** Returns the two measure specs to pass on to super.onMeasure. */
    fun measureSpecs(ratio: Float, widthMeasureSpec: Int, heightMeasureSpec: Int): Pair<Int, Int> {
        if (ratio <= 0f) return widthMeasureSpec to heightMeasureSpec
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        return if (widthMode == MeasureSpec.EXACTLY) {
            val height = (MeasureSpec.getSize(widthMeasureSpec) / ratio).toInt()
            widthMeasureSpec to MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        } else if (heightMode == MeasureSpec.EXACTLY) {
            val width = (MeasureSpec.getSize(heightMeasureSpec) * ratio).toInt()
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) to heightMeasureSpec
        } else {
            widthMeasureSpec to heightMeasureSpec
        }
    }
}
