/*
 * Pops up a single tappable label under a trigger view. Tapping the label runs onPick and then
 * dismisses the popup, while tapping the transparent margin only dismisses it. The window is
 * SHADOW_PAD larger than the panel on every side so the elevation shadow has room to draw.
 * showUnder offsets by that padding so the visible panel, not the window, lines up with the
 * anchor.
 */
package com.lorretia.app.ui.record

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.lorretia.app.R
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnClickListenerWithLocalLog
import com.lorretia.app.ext.setOnSingleClickListener

class RecentDeletedDropdownPopup(
    context: Context,
    label: String,
    private val onPick: () -> Unit,
) : PopupWindow(context) {

    init {
        val root = FrameLayout(context).apply {
            // Turning clipping off lets the panel's shadow draw into the padding instead of being
            // cut at the panel bounds.
            clipChildren = false
            clipToPadding = false
            setPadding(SHADOW_PAD, SHADOW_PAD, SHADOW_PAD, SHADOW_PAD)
            // Taps on the padding around the panel reach the root and close the popup.
            setOnClickListenerWithLocalLog { dismiss() }
        }
        val panel = TextView(context).apply {
            text = label
            textSize = 13f
            setTextColor(0xFF1A1A1A.toInt())
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.bg_popup_white_rounded_12)
            elevation = 16.dp.toFloat()
            // Custom shadow colors exist only from API 28; older devices keep the default shadow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                outlineSpotShadowColor = 0x29000000
                outlineAmbientShadowColor = 0x29000000
            }
            setOnSingleClickListener {
                onPick()
                dismiss()
            }
        }
        root.addView(
            panel,
            FrameLayout.LayoutParams(
                PANEL_W_DP.dp,
                PANEL_H_DP.dp,
            ),
        )
        contentView = root
        // This gives a window of (120 + 2*32) = 184 dp by (40 + 2*32) = 104 dp, which is the panel
        // plus shadow room on both sides.
        width = (PANEL_W_DP + SHADOW_PAD_DP * 2).dp
        height = (PANEL_H_DP + SHADOW_PAD_DP * 2).dp
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        elevation = 0f
    }

    /**
     * 贴在触发器正下方（锚点左下角对齐，内容用左上阴影抵消偏移）。[gapDp] 为与触发器的额外间距。
     */
    fun showUnder(anchor: View, gapDp: Int = 12) {
        // The -SHADOW_PAD x offset cancels the left padding, so the panel's left edge meets the
        // anchor's left edge. The y offset likewise cancels the top padding. With the default gap
        // of 12, the panel top sits 12 dp below the anchor's bottom.
        showAsDropDown(
            anchor,
            -SHADOW_PAD,
            gapDp.dp + (-SHADOW_PAD),
        )
    }

    companion object {
        private const val PANEL_W_DP = 120
        private const val PANEL_H_DP = 40
        private const val SHADOW_PAD_DP = 32

        /**
         * This is a getter, so the dp conversion is recomputed from SHADOW_PAD_DP on each access.
         */
        private val SHADOW_PAD: Int get() = SHADOW_PAD_DP.dp
    }
}
