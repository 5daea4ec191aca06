/*
 * Builds and places a small popup that shows a reward text beside an anchor view. The constructor
 * picks one of two layouts by position, sizes the window to just under half the screen width with
 * a fixed aspect ratio, and sets the animation. show() then turns the anchor's on-screen position
 * into absolute coordinates. Call it after the anchor is laid out, because its location and height
 * are read at that moment.
 */
package com.lorretia.app.ui.checkin

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.lorretia.app.R
import com.lorretia.app.SCREEN_WIDTH
import com.lorretia.app.databinding.PopupCheckinBottomBinding
import com.lorretia.app.databinding.PopupCheckinTopBinding
import com.lorretia.app.ext.dp

class CheckInPopBottom(context: Context, showAnim: Boolean, val showPosition: CheckInPopPosition, rewardString: String) : PopupWindow(context) {

    init {
        when (showPosition) {
            CheckInPopPosition.BOTTOM_LEFT, CheckInPopPosition.BOTTOM_CENTER -> {
                val binding = PopupCheckinBottomBinding.inflate(LayoutInflater.from(context))
                contentView = binding.root
                // The window is half the screen width minus 10dp, and the height keeps a 328:126
                // ratio. For example, a 1080px screen at 3x density gives 540-30=510 wide and
                // 510*126/328=195 high, with integer division.
                width = (SCREEN_WIDTH * 0.5).toInt() - 10.dp
                height = width * 126 / 328
                binding.tvReward.text = rewardString
            }

            CheckInPopPosition.TOP_RIGHT -> {
                val binding = PopupCheckinTopBinding.inflate(LayoutInflater.from(context))
                contentView = binding.root
                width = (SCREEN_WIDTH * 0.5).toInt() - 10.dp
                // The top layout uses a 328:116 ratio, so a 510px width gives 180px high.
                height = width * 116 / 328
                binding.tvReward.text = rewardString
            }
        }
        setBackgroundDrawable(ColorDrawable())
        // Every position currently maps to the same animation style.
        when (showPosition) {
            CheckInPopPosition.TOP_RIGHT, CheckInPopPosition.BOTTOM_LEFT, CheckInPopPosition.BOTTOM_CENTER -> {
                animationStyle = R.style.CheckInPopupAnimationTop
            }
        }
        // The popup takes no input focus and does not react to touches outside it.
        isFocusable = false
        isOutsideTouchable = false
    }

    fun show(anchorView: View) {
        val w = width
        val h = height
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        val anchorY = location[1]
        // Both placements are measured from the anchor's vertical centre in screen pixels, not
        // from its edges.
        val anchorVerticalCenterY = anchorView.height / 2 + anchorY
        var x = 25.dp
        val margin = 10.dp
        val y = when (showPosition) {
            CheckInPopPosition.TOP_RIGHT -> {
                // With TOP_RIGHT, the popup's right edge sits 25dp from the screen edge and its
                // bottom sits 10dp above the anchor centre. For example, centre 800, h 180 and 3x
                // density give y=800-180-30=590.
                x = SCREEN_WIDTH - w - x
                anchorVerticalCenterY - h - margin
            }

            CheckInPopPosition.BOTTOM_LEFT, CheckInPopPosition.BOTTOM_CENTER -> {
                // Here -margin and +10dp cancel, so the top edge lands on the anchor centre, 25dp
                // from the left. BOTTOM_CENTER is placed the same way as BOTTOM_LEFT.
                anchorVerticalCenterY - margin + 10.dp
            }
        }
        // NO_GRAVITY makes x and y absolute offsets from the screen's top-left corner.
        showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y)
    }
}
