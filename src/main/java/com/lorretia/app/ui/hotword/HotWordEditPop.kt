/*
 * Builds a popup with a single delete action for a hot word and places it just above the finger.
 * show first measures the content view without limits to learn its height, because the window
 * height is WRAP_CONTENT. It then offsets the popup by that height. Callers set deleteBlock on the
 * returned popup, and the delete item invokes it without dismissing the popup itself.
 */
package com.lorretia.app.ui.hotword

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.lorretia.app.R
import com.lorretia.app.SCREEN_WIDTH
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.view.IconTextCompoundView

class HotWordEditPop(context: Context) : PopupWindow(context) {

    private val itcDelete: IconTextCompoundView

    var deleteBlock: (() -> Unit)? = null

    companion object {
        fun show(anchorView: View, touchX: Float, touchY: Float): HotWordEditPop {
            val context = anchorView.context
            val pop = HotWordEditPop(context)
            val anchorLocation = IntArray(2)
            anchorView.getLocationOnScreen(anchorLocation)

            // 先测量弹窗实际高度
            pop.contentView.measure(
                android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED),
                android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED)
            )
            val popHeight = pop.contentView.measuredHeight

            // 手指上方：从触摸点减去弹窗高度
            val x = (anchorLocation[0] + touchX).toInt()
            // The touch coordinates are relative to the anchor, so adding the anchor's screen
            // position converts them. For example, anchor y=400, touchY=50 and popHeight=120 give
            // y=330, which puts the popup's bottom edge at the touch point.
            val y = (anchorLocation[1] - popHeight + touchY).toInt()
            pop.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y)
            return pop
        }
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.popup_hotword_delete, null)
        itcDelete = view.findViewById(R.id.itc_delete)

        setBackgroundDrawable(null)
        contentView = view

        // 40% 屏幕宽度，wrap_content 高度
        width = (SCREEN_WIDTH * 2 / 5)
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        isFocusable = true
        animationStyle = R.style.PopupAnimation

        itcDelete.setOnSingleClickListener {
            deleteBlock?.invoke()
        }
    }
}
