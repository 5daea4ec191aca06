/*
 * Builds a wrap-content popup menu with three entries; each closes the popup and then runs the
 * callback passed in for it. showAnchored measures the content, then places the window just below
 * the anchor against the right screen edge.
 */
package com.lorretia.app.ui.audio.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.lorretia.app.databinding.PopupRecordMoreMenuBinding
import com.lorretia.app.ext.setOnSingleClickListener

/**
 * 录音详情页“更多”弹层。
 * 外部传入翻译、热词与悬浮窗的点击入口。
 */
class RecordMoreMenuPopup(
    context: Context,
    onTranslate: () -> Unit,
    onHotword: () -> Unit,
    onFloating: () -> Unit,
) : PopupWindow(context) {

    init {
        val binding = PopupRecordMoreMenuBinding.inflate(LayoutInflater.from(context))
        contentView = binding.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        // 透明背景 + elevation=0：阴影由内容面板自身绘制。
        // elevation 必须为 0，否则会在 popup 窗口外层再叠一圈系统阴影。
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        elevation = 0f
        // API 28+ 为面板设置阴影
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.recordMoreMenuPanel.outlineSpotShadowColor = Color.parseColor("#40000000")
            binding.recordMoreMenuPanel.outlineAmbientShadowColor = Color.parseColor("#40000000")
        }

        // Dismiss runs before the callback, so the menu is gone when the action starts.
        binding.recordMenuTranslate.setOnSingleClickListener {
            dismiss(); onTranslate()
        }
        binding.recordMenuHotword.setOnSingleClickListener {
            dismiss(); onHotword()
        }
        binding.recordMenuFloating.setOnSingleClickListener {
            dismiss(); onFloating()
        }
    }

    fun showAnchored(anchor: View) {
        val ctx = anchor.context
        val marginEnd = 16.dp(ctx)
        val gap = 4.dp(ctx)
        // 阴影外扩 16dp，需向右、向上补偿，使可视内容与屏幕右侧保持 16dp 边距
        val sidePadding = 16.dp(ctx)

        // The popup is not laid out yet, so the content is measured unconstrained to learn its
        // width.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val popupWidth = contentView.measuredWidth

        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val screenW = ctx.resources.displayMetrics.widthPixels
        // marginEnd and sidePadding are both 16dp and cancel, so the window ends at the screen
        // edge. For example, a 1080px screen at density 3 with a 600px width gives x = 1080 - 48 -
        // 600 + 48 = 480.
        val x = screenW - marginEnd - popupWidth + sidePadding
        // The top starts 4dp below the anchor's bottom and is raised 16dp, so the shadow border,
        // not the panel, takes up the overlap.
        val y = location[1] + anchor.height + gap - sidePadding

        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
    }

    private fun Int.dp(context: Context): Int =
        (this * context.resources.displayMetrics.density).toInt()
}
