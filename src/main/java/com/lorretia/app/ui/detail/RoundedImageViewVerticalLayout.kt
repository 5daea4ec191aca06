/*
 * Shows a list of image models as a vertical stack of square, rounded, center-cropped image views
 * with a fixed gap between them. setImgList rebuilds the children only when the list changes,
 * adding one child per model in list order, so child i matches _imgList[i]. onMeasure sizes every
 * child as a square as wide as the content area and sums their heights, and onLayout places them
 * top to bottom with the same sizes.
 */
package com.lorretia.app.ui.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.image
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ui.audio.AudioRecordExtendImgModel
import com.lorretia.app.view.roundedimageview.RoundedImageView

/**
 * 垂直排列的圆角图片列表，按点击回调图片在 imgList 中的下标。
 */
class RoundedImageViewVerticalLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * 参数 (index, item)：图片在列表中的下标及对应数据。
     */
    var onImageClickListener: ((Int, AudioRecordExtendImgModel) -> Unit)? = null

    private var _imgList: List<AudioRecordExtendImgModel> = emptyList()

    fun setImgList(imgList: List<AudioRecordExtendImgModel>) {
        // Skips the rebuild when the new list equals the current one element by element, so
        // repeated calls with the same data keep the existing views.
        if (_imgList == imgList) return
        _imgList = imgList
        updateViews()
    }

    private val spacing = 10.dp

    private fun updateViews() {
        removeAllViews()
        if (_imgList.isEmpty()) {
            requestLayout()
            return
        }
        for ((index, model) in _imgList.withIndex()) {
            val item = RoundedImageView(context)
            item.scaleType = ImageView.ScaleType.CENTER_CROP
            item.setCornerRadius(8.dp)
            item.image(model.imgUrl)
            // Each listener captures its own index and model, so a click reports the position the
            // image had when the views were built.
            item.setOnSingleClickListener {
                onImageClickListener?.invoke(index, model)
            }
            addView(item)
        }
        requestLayout()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (_imgList.isEmpty()) return
        val widthSize = width - paddingStart - paddingEnd
        val itemHeight = widthSize
        var top = paddingTop

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val left = paddingStart
            child.layout(left, top, left + widthSize, top + itemHeight)
            // Moves down past the square and one gap, so the gaps fall only between children.
            top += itemHeight + spacing
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (_imgList.isEmpty()) {
            setMeasuredDimension(0, 0)
            return
        }
        val widthSize = MeasureSpec.getSize(widthMeasureSpec) - paddingStart - paddingEnd
        val itemHeight = widthSize
        val totalHeight = if (widthSize > 0) {
            // For three images in a 300 px content area, this is the vertical padding plus 900 px
            // of squares plus two gaps, because the gap count is one less than the image count.
            paddingTop + paddingBottom + itemHeight * _imgList.size + spacing * (_imgList.size - 1).coerceAtLeast(0)
        } else 0
        val widthSpec = MeasureSpec.getSize(widthMeasureSpec)

        for (i in 0 until childCount) {
            getChildAt(i).measure(
                MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY)
            )
        }
        setMeasuredDimension(widthSpec, totalHeight)
    }

    /**
     * 子 view 的按下状态无需延迟显示
     */
    override fun shouldDelayChildPressedState() = false
}
