/*
 * Builds a focusable popup that holds a RecyclerView with 1 px grey dividers, sized to 85% of the
 * screen width, and places it just above an anchor view. The companion show method measures the
 * content before showing the popup, because the popup's height is WRAP_CONTENT and its position
 * depends on that height.
 */
package com.lorretia.app.ui.detail.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import com.lorretia.app.R
import com.lorretia.app.SCREEN_WIDTH
import com.lorretia.app.databinding.PopupAudioTemplateBinding
import com.lorretia.app.http.entity.AudioSummaryTemplateEntity

/**
 * 音频总结模板弹窗
 */
class AudioSummaryTemplatePop(
    context: Context,
    list: List<AudioSummaryTemplateEntity>
) : PopupWindow(context) {
    private val viewBinding = PopupAudioTemplateBinding.inflate(LayoutInflater.from(context))
    var templateClick: ((AudioSummaryTemplateEntity) -> Unit)? = null

    init {
        // 设置 布局
        this.contentView = viewBinding.root

        // 设置列表
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The intrinsic height gives the drawable a height of 1 px.
        val bac = Color.parseColor("#E0E0E0")
        // DividerItemDecoration sizes each divider from the drawable's intrinsic height, which a
        // plain ColorDrawable does not supply.
        val drawable = object : ColorDrawable(bac) {
            override fun getIntrinsicHeight(): Int = 1
        }.apply {
            setBounds(0, 0, 0, 1)
        }
        val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            setDrawable(drawable)
        }
        viewBinding.recyclerView.addItemDecoration(decoration)

        // With no window background, only the content view's own background is drawn.
        this.setBackgroundDrawable(null)
        // Multiplying before dividing keeps integer precision: 1080 * 85 / 100 is 918, while 85 /
        // 100 on its own would be 0.
        this.width = SCREEN_WIDTH * 85 / 100
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.isFocusable = true

        // 设置动画
        this.animationStyle = R.style.AudioTemplatePopupAnimation
    }

    companion object {
        fun show(anchorView: View, list: List<AudioSummaryTemplateEntity>): AudioSummaryTemplatePop {
            val context = anchorView.context
            val pop = AudioSummaryTemplatePop(context, list)

            val location = IntArray(2)
            anchorView.getLocationOnScreen(location)

            // 测量contentView以获取其高度
            pop.contentView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            // UNSPECIFIED in both directions gives the content's natural size, since the popup is
            // not attached yet and has no parent to measure against.
            val popupHeight = pop.contentView.measuredHeight

            // 在anchorView的上方显示
            val xOffset = location[0]
            // For an anchor whose top is at y 1500 and a 400 px popup, the popup's top goes to
            // 1070; xOffset lines up its left edge with the anchor's.
            val yOffset = location[1] - popupHeight - 30 // 向上偏移 30px

            pop.showAtLocation(anchorView, Gravity.NO_GRAVITY, xOffset, yOffset)
            return pop
        }
    }
}
