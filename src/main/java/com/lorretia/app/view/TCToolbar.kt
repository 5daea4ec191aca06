/*
 * Inflates its binding into this FrameLayout, then lays out the three children in code. Two square
 * 44 dp buttons sit at the start and end and the title is centred, all in one row below top
 * padding of STATUS_BAR_HEIGHT. Layout attributes are applied after the fixed back icon, so
 * tb_leftIcon replaces it. The width is forced to fill the offered space, and the setters and
 * click hooks let a screen change the row later.
 */
package com.lorretia.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.lorretia.app.R
import com.lorretia.app.STATUS_BAR_HEIGHT
import com.lorretia.app.databinding.CustomTcToolbarBinding
import com.lorretia.app.ext.dp

/**
 * Title bar under the status bar: a back button on the left, a title in the middle and an
 * optional icon button on the right.
 */
class TCToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = CustomTcToolbarBinding.inflate(LayoutInflater.from(context), this)

    val leftButton: AppCompatImageView get() = binding.leftButton
    val rightButton: AppCompatImageView get() = binding.rightButton
    val toolbarTitle: TextView get() = binding.toolbarTitle

    init {
        // The top padding keeps the row out from under the status bar. The rest of the view's
        // height is the 44 dp row.
        setPadding(0, STATUS_BAR_HEIGHT, 0, 0)
        val rowHeight = 44.dp
        binding.leftButton.layoutParams = LayoutParams(rowHeight, rowHeight, Gravity.START or Gravity.CENTER_VERTICAL)
        // 10 dp padding on each side leaves a 24 dp icon area inside the 44 dp square, while the
        // whole square still takes taps.
        binding.leftButton.setPadding(10.dp, 10.dp, 10.dp, 10.dp)
        binding.leftButton.setImageResource(R.drawable.ic_tc_toolbar_back)
        binding.rightButton.layoutParams = LayoutParams(rowHeight, rowHeight, Gravity.END or Gravity.CENTER_VERTICAL)
        binding.rightButton.setPadding(10.dp, 10.dp, 10.dp, 10.dp)
        binding.toolbarTitle.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, rowHeight, Gravity.CENTER)
        binding.toolbarTitle.gravity = Gravity.CENTER
        binding.toolbarTitle.textSize = 17f
        binding.toolbarTitle.setTextColor(0xFF1A1A1A.toInt())
        // The minimum height covers the padding plus the row: at density 3 the row is 132 px, so a
        // 72 px status bar gives at least 204 px.
        minimumHeight = rowHeight + STATUS_BAR_HEIGHT
        // A layout may give the title and the icons; the screen's code still shows or hides the right one.
        context.obtainStyledAttributes(attrs, R.styleable.TCToolbar).apply {
            binding.toolbarTitle.text = getString(R.styleable.TCToolbar_tb_title)
            getResourceId(R.styleable.TCToolbar_tb_leftIcon, 0).takeIf { it != 0 }?.let(binding.leftButton::setImageResource)
            getResourceId(R.styleable.TCToolbar_tb_rightIcon, 0).takeIf { it != 0 }?.let(binding.rightButton::setImageResource)
            recycle()
        }
    }

    /** A title bar spans the width it is given, also when laid out with wrap_content. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // wrap_content arrives as AT_MOST. An offered 1080 px becomes EXACTLY 1080, while EXACTLY
        // and UNSPECIFIED specs pass on unchanged.
        val widthSpec = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY)
        } else {
            widthMeasureSpec
        }
        super.onMeasure(widthSpec, heightMeasureSpec)
    }

    fun setTitleText(title: String?) {
        binding.toolbarTitle.text = title
    }

    fun setLeftButtonIcon(resId: Int) {
        binding.leftButton.setImageResource(resId)
    }

    fun setRightButtonIcon(resId: Int) {
        binding.rightButton.setImageResource(resId)
        // The right button is made visible whenever an icon is set through this method.
        binding.rightButton.visibility = View.VISIBLE
    }

    /**
     * Replaces the 44 dp square with the given size and clears the padding, so the icon fills
     * exactly width by height, set back from the end by marginEnd.
     */
    fun setRightIconSize(width: Int, height: Int, marginEnd: Int) {
        binding.rightButton.layoutParams = LayoutParams(width, height, Gravity.END or Gravity.CENTER_VERTICAL).apply {
            this.marginEnd = marginEnd
        }
        binding.rightButton.setPadding(0, 0, 0, 0)
    }

    fun setLeftButtonClickListener(listener: (View) -> Unit) {
        binding.leftButton.setOnClickListener { listener(it) }
    }

    fun setRightButtonClickListener(listener: (View) -> Unit) {
        binding.rightButton.setOnClickListener { listener(it) }
    }
}
