/*
 * Scales the text view to pressScale while it is pressed and enabled, and animates it back to full
 * size otherwise. Each setPressed call starts a new 120 ms animation from the current scale.
 */
package com.lorretia.app.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lorretia.app.R

/**
 * A text button that shrinks a little (spt_pressScale, 0.95 by default) while it is pressed.
 */
class ScalePressTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val pressScale: Float

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScalePressTextView, defStyleAttr, 0)
        // The attribute is a plain scale factor, so a value of 1 turns the effect off.
        pressScale = typedArray.getFloat(R.styleable.ScalePressTextView_spt_pressScale, 0.95f)
        typedArray.recycle()
    }

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        val scale = if (pressed && isEnabled) pressScale else 1f
        animate().scaleX(scale).scaleY(scale).setDuration(120L).start()
    }
}
