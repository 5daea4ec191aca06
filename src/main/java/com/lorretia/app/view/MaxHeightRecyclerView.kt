/*
 * A RecyclerView whose height is capped by a maximum read from its styleable attributes, with 0
 * meaning no cap.
 */
package com.lorretia.app.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R

class MaxHeightRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var maxHeight = 0

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.MaxHeightRecyclerView,
            0, 0
        )
        // 第一个属性：最大高度
        maxHeight = typedArray.getDimensionPixelSize(0, 0)
        typedArray.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        var heightSpec = heightSpec
        if (maxHeight > 0) {
            val h = MeasureSpec.getSize(heightSpec)
            val mode = MeasureSpec.getMode(heightSpec)
            // Only the size is lowered, and the mode is kept, e.g. a 1200 px spec with a 800 px
            // cap becomes 800 px.
            if (h > maxHeight) {
                heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, mode)
            }
        }
        super.onMeasure(widthSpec, heightSpec)
    }
}
