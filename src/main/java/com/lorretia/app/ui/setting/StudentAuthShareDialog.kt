/*
 * Bottom share sheet with four actions, where each action dismisses the dialog before calling its
 * optional callback. Tapping the backdrop or dragging down also closes it.
 */
package com.lorretia.app.ui.setting

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import com.lorretia.app.R
import com.lorretia.app.databinding.BottomDialogStudentAuthShareBinding
import com.lorretia.app.ext.setOnSingleClickListener

class StudentAuthShareDialog(context: Context) : Dialog(context) {

    private val viewBinding = BottomDialogStudentAuthShareBinding.inflate(layoutInflater)
    var onWxClick: (() -> Unit)? = null
    var onPYQClick: (() -> Unit)? = null
    var onSaveClick: (() -> Unit)? = null
    var onMoreClick: (() -> Unit)? = null


    init {
        setContentView(viewBinding.root)
        // The window fills the screen and sits at the bottom with a 0.5 dim and a transparent
        // ColorDrawable background, so the root acts as the tap-to-close backdrop.
        window?.apply {
            attributes.gravity = Gravity.BOTTOM
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            attributes.windowAnimations = R.style.BottomDialog
            attributes?.dimAmount = 0.5f
            setBackgroundDrawable(ColorDrawable())
        }
        viewBinding.root.setOnSingleClickListener {
            dismiss()
        }

        // 向下拖拽超过60px时关闭弹窗，并消费该事件
        var downY = 0f
        // downY lives in the init closure and persists between events. For example, a down at rawY
        // 400 then a move to 470 gives 70 > 60 and closes the dialog. Returning false otherwise
        // lets the root's click handler still see the touch.
        viewBinding.root.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downY = event.rawY
                }

                MotionEvent.ACTION_MOVE -> {
                    if ((event.rawY - downY) > 60) {
                        dismiss()
                        return@setOnTouchListener true
                    }
                }
            }
            false
        }

        viewBinding.itcWx.setOnSingleClickListener {
            // Dismissing first means the callback runs after the sheet starts closing, and every
            // share button follows this order.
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


}
