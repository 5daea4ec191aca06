/*
 * Builds one settings row by inflating a fixed layout into a horizontal, vertically centred
 * LinearLayout and filling it from XML attributes: a leading icon, a title, an optional icon after
 * the title, a description and a trailing arrow. Each part is shown or set to GONE depending on
 * whether its attribute was given, and the public setters change the same views later. The
 * after-title icon's container forwards taps to a callback held in a field, so the callback can be
 * supplied at any time after construction.
 */
package com.lorretia.app.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.lorretia.app.R
import com.lorretia.app.ext.setOnSingleClickListener

class SettingItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val ivIcon: ImageView
    private val tvTitle: TextView
    private val titleAfterIconContainer: FrameLayout
    private val ivTitleAfterIcon: ImageView
    private val tvDesc: TextView
    private val ivArrow: ImageView
    /**
     * Read at click time, so taps before setTitleAfterIconClick is called do nothing.
     */
    private var ivTitleAfterIconClick: (() -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Inflation must come before the findViewById calls below, since each lookup resolves
        // against the children it attaches to this layout.
        inflate(context, R.layout.view_setting_item, this)

        ivIcon = findViewById(R.id.ivIcon)
        tvTitle = findViewById(R.id.tvTitle)
        titleAfterIconContainer = findViewById(R.id.titleAfterIconContainer)
        ivTitleAfterIcon = findViewById(R.id.ivTitleAfterIcon)
        tvDesc = findViewById(R.id.tvDesc)
        ivArrow = findViewById(R.id.ivArrow)

        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.SettingItemView)

        // 属性下标：0 描述，1 隐藏箭头，2 图标，3 标题，4 标题后图标
        val iconRes = typedArray.getResourceId(2, -1)
        if (iconRes != -1) {
            ivIcon.setImageResource(iconRes)
            ivIcon.visibility = VISIBLE
        } else {
            ivIcon.visibility = GONE
            (tvTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart =
                typedArray.resources.getDimensionPixelSize(R.dimen.setting_item_title_inset)
        }

        tvTitle.text = typedArray.getString(3)
        val iconAfterTitleRes =
            typedArray.getResourceId(4, -1)
        if (iconAfterTitleRes != -1) {
            ivTitleAfterIcon.setImageResource(iconAfterTitleRes)
            titleAfterIconContainer.visibility = VISIBLE
        } else {
            titleAfterIconContainer.visibility = GONE
        }

        tvDesc.text = typedArray.getString(0)
        // An absent attribute leaves the text null or empty, which hides the description.
        tvDesc.visibility = if (tvDesc.text.isNullOrEmpty()) GONE else VISIBLE

        // Attribute 1 set to true hides the arrow; it is shown by default.
        ivArrow.visibility = if (
            typedArray.getBoolean(1, false)
        ) GONE else VISIBLE
        // Recycled only after every attribute has been read, because reads on a recycled
        // TypedArray are not allowed.
        typedArray.recycle()

        titleAfterIconContainer.setOnSingleClickListener {
            ivTitleAfterIconClick?.invoke()
        }
    }

    fun setDesc(text: String) {
        tvDesc.text = text
        // An empty string hides the description, the same rule applied at inflation.
        tvDesc.visibility = if (text.isEmpty()) GONE else VISIBLE
    }

    fun setTitle(text: String) {
        tvTitle.text = text
    }

    fun setIcon(@DrawableRes resId: Int) {
        ivIcon.setImageResource(resId)
        ivIcon.visibility = VISIBLE
    }

    fun hideArrow(hide: Boolean) {
        ivArrow.visibility = if (hide) GONE else VISIBLE
    }

    fun setTitleAfterIconClick(click: () -> Unit) {
        this.ivTitleAfterIconClick = click
    }

}
