/*
 * Renders a text view as a button whose background is a rounded two-colour GradientDrawable,
 * rebuilt by updateBackground whenever colours, corner radius or the enabled state change.
 * Colours, radius and orientation start from app colour resources and a 25dp radius, and init
 * replaces them with any XML attribute values. On each rebuild, isEnabled picks the enabled or
 * disabled colour pair and the matching text colour.
 */
package com.lorretia.app.view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.lorretia.app.R

class TCGradientButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var startColor = ContextCompat.getColor(context, R.color.login_button_gradient_start)
    private var endColor = ContextCompat.getColor(context, R.color.login_button_gradient_end)
    private var disabledStartColor = ContextCompat.getColor(context, R.color.login_button_disabled_bg)
    private var disabledEndColor = ContextCompat.getColor(context, R.color.login_button_disabled_bg)
    private var enabledTextColor = ContextCompat.getColor(context, R.color.login_button_enabled_text)
    private var disabledTextColor = ContextCompat.getColor(context, R.color.login_button_disabled_text)
    /**
     * The 25 dp default is converted to pixels, so a density of 2.0 gives 50f.
     */
    private var cornerRadiusPx = resources.displayMetrics.density * 25f
    private var orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT

    init {
        // Styleable indices of R.styleable.TCGradientButton
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TCGradientButton)
        startColor = typedArray.getColor(7, startColor)
        endColor = typedArray.getColor(5, endColor)
        disabledStartColor = typedArray.getColor(2, disabledStartColor)
        disabledEndColor = typedArray.getColor(1, disabledEndColor)
        enabledTextColor = typedArray.getColor(4, enabledTextColor)
        disabledTextColor = typedArray.getColor(3, disabledTextColor)
        cornerRadiusPx = typedArray.getDimension(0, cornerRadiusPx)
        // An attribute value of 1 selects top-to-bottom; 0, a missing attribute or any other value
        // keeps left-to-right.
        orientation = when (typedArray.getInt(6, 0)) {
            1 -> GradientDrawable.Orientation.TOP_BOTTOM
            else -> GradientDrawable.Orientation.LEFT_RIGHT
        }
        typedArray.recycle()

        gravity = Gravity.CENTER
        includeFontPadding = false
        // Keeps the current typeface family and only forces the bold style.
        setTypeface(typeface, Typeface.BOLD)
        // Applies the gradient once, so the first frame already shows the configured colours and
        // radius.
        updateBackground()
    }

    fun setGradientColors(start: Int, end: Int) {
        startColor = start
        endColor = end
        updateBackground()
    }

    fun setCornerRadiusDp(radiusDp: Float) {
        // Converts dp to pixels with the current density, so 12dp at density 3.0 gives 36px.
        cornerRadiusPx = radiusDp * resources.displayMetrics.density
        updateBackground()
    }

    override fun setEnabled(enabled: Boolean) {
        // The super call comes first so that isEnabled already holds the new value when
        // updateBackground picks the colours.
        super.setEnabled(enabled)
        updateBackground()
    }

    /**
     * Builds a new drawable on every call instead of changing the old one, so colour and radius
     * changes appear only through this method.
     */
    private fun updateBackground() {
        val colors = if (isEnabled) {
            intArrayOf(startColor, endColor)
        } else {
            intArrayOf(disabledStartColor, disabledEndColor)
        }
        val gradientDrawable = GradientDrawable(orientation, colors).apply {
            cornerRadius = cornerRadiusPx
        }
        background = gradientDrawable
        setTextColor(if (isEnabled) enabledTextColor else disabledTextColor)
    }
}
