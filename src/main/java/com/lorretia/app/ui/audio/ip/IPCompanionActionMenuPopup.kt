/*
 * Shows a two-row action menu as a PopupWindow. Each row forwards its tap to a constructor
 * callback, and canLightUp chooses the second row's title. The row handlers do not call dismiss().
 * The window is wider than the visible panel by SHADOW_PADDING_DP on each side, leaving room for
 * the panel's shadow. showAboveAnchor measures the content and then offsets the window by that
 * margin, so the panel sits 16dp from the screen's right edge and 12dp above the anchor.
 */
package com.lorretia.app.ui.audio.ip

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.lorretia.app.databinding.PopupIpCompanionActionMenuBinding
import com.lorretia.app.ext.setOnSingleClickListener

/**
 * 操作菜单弹窗；窗口宽度在面板宽度外两侧各留出阴影边距。
 */
class IPCompanionActionMenuPopup(
    context: Context,
    canLightUp: Boolean,
    private val onAskPartner: () -> Unit,
    private val onSecond: () -> Unit,
) : PopupWindow(context) {

    private val binding = PopupIpCompanionActionMenuBinding.inflate(LayoutInflater.from(context))

    init {
        contentView = binding.root
        // With density 2 this gives (152 + 64) * 2 = 432 px.
        width = ((PANEL_WIDTH_DP + SHADOW_PADDING_DP * 2) * context.resources.displayMetrics.density).toInt()
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Being focusable and outside-touchable lets an outside touch or a back press dismiss the
        // popup.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The window casts no shadow; the visible shadow belongs to menuPanel, and its shadow
        // colours are set only on API 28 and later, where those setters exist.
        elevation = 0f
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.menuPanel.outlineSpotShadowColor = Color.parseColor("#40000000")
            binding.menuPanel.outlineAmbientShadowColor = Color.parseColor("#40000000")
        }

        binding.menuRow1.setOnSingleClickListener {
            onAskPartner.invoke()
        }

        binding.menuRow2.setOnSingleClickListener {
            onSecond.invoke()
        }

        binding.menuRow2Title.text = if (canLightUp) "亮个相吧" else "退下吧"
    }

    fun showAboveAnchor(ipView: View) {
        val density = ipView.context.resources.displayMetrics.density
        val shadowPaddingPx = (SHADOW_PADDING_DP * density).toInt()
        val anchor = IntArray(2)
        ipView.getLocationOnScreen(anchor)
        // 面板右边距屏幕右侧 16dp，窗口再向右扩出阴影边距。
        val xOff = ipView.context.resources.displayMetrics.widthPixels - (16f * density).toInt() - width + shadowPaddingPx
        // The height is WRAP_CONTENT, so the content is measured at the exact window width to
        // learn its height before showing.
        val fixWidthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val unspecHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        contentView.measure(fixWidthSpec, unspecHeightSpec)
        val contentH = contentView.measuredHeight
        // 位于锚点上方，留 12dp 间距，并加回阴影边距。
        val yOff = anchor[1] - contentH - (12f * density).toInt() + shadowPaddingPx
        // With NO_GRAVITY, xOff and yOff are taken as absolute window coordinates.
        showAtLocation(ipView, Gravity.NO_GRAVITY, xOff, yOff)
    }

    private companion object {
        const val SHADOW_PADDING_DP = 32f

        const val PANEL_WIDTH_DP = 152f
    }
}
