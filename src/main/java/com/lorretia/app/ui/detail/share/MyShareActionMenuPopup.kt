/*
 * Shows a small floating menu with two rows, copy link and cancel share, centered on the view that
 * was long-pressed. The constructor sets the popup's size and dismiss behavior and wires each row
 * to dismiss and then run its callback. showCenteredOnAnchor measures the content itself, because
 * the height is wrap-content and the view has not been laid out. It then offsets the popup so that
 * the centers of the menu and the anchor meet on screen.
 */
package com.lorretia.app.ui.detail.share

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.lorretia.app.databinding.PopupMyShareActionMenuBinding
import com.lorretia.app.ext.setOnSingleClickListener

/**
 * 分享链接卡片的操作菜单：复制链接 / 取消分享，以锚点中心居中悬浮。
 */
class MyShareActionMenuPopup(
    context: Context,
    private val onCopyLink: () -> Unit,
    private val onCancelShare: () -> Unit
) : PopupWindow(context) {

    private val binding: PopupMyShareActionMenuBinding =
        PopupMyShareActionMenuBinding.inflate(LayoutInflater.from(context))

    init {
        contentView = binding.root
        // 215 dp converted to pixels; at density 2.75 that gives 591.25, truncated to 591.
        width = (context.resources.displayMetrics.density * 215f).toInt()
        height = LinearLayout.LayoutParams.WRAP_CONTENT
        // Focusable plus outside-touchable lets a tap outside the menu dismiss it; the transparent
        // background lets the panel's own drawing show through.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        elevation = 0f

        // The outline shadow color setters only exist from API 28 (Android P), so older devices
        // keep the default shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.menuPanel.outlineSpotShadowColor = 0x29000000
            binding.menuPanel.outlineAmbientShadowColor = 0x29000000
        }

        binding.menuRowCopy.setOnSingleClickListener {
            // Dismissed before the callback, so a callback that opens another window does not
            // overlap this menu.
            dismiss()
            onCopyLink()
        }
        binding.menuRowCancel.setOnSingleClickListener {
            dismiss()
            onCancelShare()
        }
    }

    /**
     * 以 [anchor] 中心为触点居中展示菜单。
     */
    fun showCenteredOnAnchor(anchor: View) {
        val density = anchor.context.resources.displayMetrics.density

        // Exact width with unspecified height yields the content's natural height before the popup
        // is shown.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val guideX = contentView.measuredWidth / 2
        val guideY = contentView.measuredHeight / 2

        val anchorLocation = IntArray(2)
        anchor.getLocationOnScreen(anchorLocation)
        val targetX = anchorLocation[0] + anchor.width / 2
        val targetY = anchorLocation[1] + anchor.height / 2

        // Example: anchor at screen (100, 500), sized 200×80, gives target (200, 540); a 591×300
        // menu gives guide (295, 150), so the offsets are (-95, 390).
        val xOff = targetX - guideX
        val yOff = targetY - guideY

        showAtLocation(anchor, Gravity.NO_GRAVITY, xOff, yOff)
    }

    private companion object {
        const val PANEL_WIDTH_DP = 151f
        const val SHADOW_PADDING_DP = 32f
    }
}
