/*
 * Shows a popup menu with edit and delete entries beside an anchor view and reports taps through
 * two no-argument callbacks. show() builds the window and measures its content unconstrained. It
 * then opens the menu below the anchor, or above it when the anchor sits in the lowest third of
 * the screen. Its offsets make up for the transparent shadow padding around the panel. Callers set
 * the callbacks after show returns and dismiss the window themselves.
 */
package com.lorretia.app.ui.easynote

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import com.lorretia.app.R
import com.lorretia.app.databinding.PopupEasyNoteMenuBinding
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.view.IconTextCompoundView

class EasyNoteMenuPop(context: Context) : PopupWindow(context) {

    companion object {

        /** 阴影区域 */
        private const val SHADOW_PADDING_DP = 32

        /**
         * Creates, positions and shows the menu, then returns it so the caller can attach
         * callbacks.
         */
        fun show(anchorView: View): EasyNoteMenuPop {
            val context = anchorView.context
            val popupWindow = EasyNoteMenuPop(context)
            // Unconstrained measuring gives the content's natural size before the window is shown,
            // and the offsets need that size.
            popupWindow.contentView.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED,
            )
            // 测量宽高
            var windowWidth = popupWindow.contentView.measuredWidth
            var windowHeight = popupWindow.contentView.measuredHeight
            // 根据阴影区域进行x、y偏移
            var x = SHADOW_PADDING_DP.dp
            // 当前X轴偏移：宽度差 + 右侧点的偏移
            x += anchorView.measuredWidth - windowWidth + 15.dp
            var y: Int
            val screenHeight = anchorView.context.resources.displayMetrics.heightPixels
            val offsets = IntArray(2)
            anchorView.getLocationOnScreen(offsets)
            // Example: on a 2000px-high screen, an anchor whose top is at 1500px is past 1333, so
            // the menu opens upward.
            if (offsets[1] > screenHeight * 2 / 3) {
                // Moves the window up by the anchor's height and its own height, adding back 5dp
                // plus the shadow padding so the visible panel sits just above the anchor.
                y = -(anchorView.height + windowHeight - 5.dp - SHADOW_PADDING_DP.dp)
                popupWindow.animationStyle = R.style.EasyNoteMenuPopupAnimationTop
                popupWindow.showAsDropDown(anchorView, x, y, Gravity.NO_GRAVITY)
            } else {
                // Pulls the window up by 10dp plus the shadow padding so the visible panel
                // overlaps the bottom of the anchor a little.
                y = -(10.dp + SHADOW_PADDING_DP.dp)
                popupWindow.animationStyle = R.style.EasyNoteMenuPopupAnimationBottom
                popupWindow.showAsDropDown(anchorView, x, y, Gravity.NO_GRAVITY)
            }
            return popupWindow
        }
    }

    private val viewBinding: PopupEasyNoteMenuBinding = PopupEasyNoteMenuBinding.inflate(LayoutInflater.from(context))
    private var itcEdit: IconTextCompoundView = viewBinding.itcEdit
    private var itcDelete: IconTextCompoundView = viewBinding.itcDelete

    var editBlock: (() -> Unit)? = null
    var deleteBlock: (() -> Unit)? = null

    init {
        // A transparent background means only the inflated panel is visible, and the shadow
        // padding stays see-through.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        elevation = 0f
        contentView = viewBinding.root
        width = WRAP_CONTENT
        height = WRAP_CONTENT
        // Focusable lets the window take focus, so a back press dismisses it.
        isFocusable = true

        // Shadow colour setters exist only from API 28; older devices keep the default shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            viewBinding.menuPanel.outlineAmbientShadowColor = 0x33000000
            viewBinding.menuPanel.outlineSpotShadowColor = 0x33000000
        }
        // The callback is read when the tap happens, so one assigned after show() still takes
        // effect.
        itcEdit.setOnSingleClickListener {
            editBlock?.invoke()
        }
        itcDelete.setOnSingleClickListener {
            deleteBlock?.invoke()
        }
    }
}
