/*
 * Presents a bottom share sheet with four targets; each tap closes the sheet and then calls the
 * matching optional callback. The window fills the screen with a dimmed backdrop, so a tap on the
 * background dismisses the sheet through the root click listener. A touch listener built around a
 * shared Ref.FloatRef is also attached to the root. onTouchDismiss is a static helper that turns a
 * downward swipe of more than 60 pixels into a dismissal.
 */
package com.lorretia.app.ui.setting

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.lorretia.app.R
import com.lorretia.app.databinding.BottomDialogHearImpairedShareBinding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ui.audio.language.DialogTouchListener
import kotlin.jvm.internal.Ref

class HearImpairedShareDialog(context: Context) : Dialog(context) {

    private val viewBinding = BottomDialogHearImpairedShareBinding.inflate(layoutInflater)

    /**
     * The callbacks are read at tap time, so they can be assigned after construction; a null
     * callback means the tap only dismisses the sheet.
     */
    var onWxClick: (() -> Unit)? = null
    var onPYQClick: (() -> Unit)? = null
    var onSaveClick : (() -> Unit)? = null
    var onMoreClick: (() -> Unit)? = null

    init {
        setContentView(viewBinding.root)
        window?.let { w ->
            w.attributes.gravity = Gravity.BOTTOM
            w.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            w.attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            w.attributes.windowAnimations = R.style.BottomDialog
            w.attributes?.dimAmount = 0.5f // 设置背景遮罩透明度
            // A transparent background drops the default dialog frame, so only the layout itself
            // is drawn.
            w.setBackgroundDrawable(ColorDrawable())
        }

        viewBinding.root.setOnSingleClickListener {
            dismiss()
        }
        // A mutable float holder that keeps the touch-down position so later touch events can read
        // it.
        val downY = Ref.FloatRef()
        viewBinding.root.setOnTouchListener(DialogTouchListener(downY, this, 2))

        viewBinding.itcWx.setOnSingleClickListener {
            // dismiss runs before the callback, so the sheet is already closing when the share
            // action starts.
            dismiss()
            onWxClick?.invoke()
        }
        viewBinding.itcPyq.setOnSingleClickListener {
            dismiss()
            onPYQClick?.invoke()
        }
        viewBinding.itcSave.setOnSingleClickListener {
            dismiss()
            onSaveClick?.invoke()
        }
        viewBinding.itcMore.setOnSingleClickListener {
            dismiss()
            onMoreClick?.invoke()
        }
    }

    companion object {
        @JvmStatic
        fun onTouchDismiss(
            downY: Ref.FloatRef,
            dialog: HearImpairedShareDialog,
            view: View,
            event: MotionEvent
        ): Boolean {
            // Stores rawY on down and compares each move against it. The threshold is in raw
            // pixels, not dp; for example, a down at 500 and a move at 561 gives a dy of 61 and
            // dismisses.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downY.element = event.rawY
                    return false
                }
                MotionEvent.ACTION_MOVE -> {
                    val dy = event.rawY - downY.element
                    val threshold = 60f
                    if (dy > threshold) {
                        dialog.dismiss()
                        // Returning true consumes the move that closed the dialog; down and all
                        // other actions return false, so clicks still reach the view.
                        return true
                    }
                    return false
                }
            }
            return false
        }
    }
}
