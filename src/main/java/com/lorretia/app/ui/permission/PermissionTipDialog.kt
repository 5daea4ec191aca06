/*
 * Shows a permission tip as a transparent, undimmed, non-focusable panel pinned just below the
 * status bar, filled with the title and description from a PermissionTipData.
 */
package com.lorretia.app.ui.permission

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager

import com.lorretia.app.STATUS_BAR_HEIGHT
import com.lorretia.app.databinding.PopPermissionTipBinding
import com.lorretia.app.ext.dp

class PermissionTipDialog(
    context: Context,
    tipData: PermissionTipData
) : Dialog(context) {

    private val viewBinding: PopPermissionTipBinding = PopPermissionTipBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(viewBinding.root)
        window?.apply {
            this.attributes.let { attrs ->
                attrs.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                attrs.width = WindowManager.LayoutParams.MATCH_PARENT
                attrs.height = WindowManager.LayoutParams.WRAP_CONTENT
                // Offsets the window 8 dp below STATUS_BAR_HEIGHT so it clears the status bar;
                // with TOP gravity, y counts down from the top edge.
                attrs.y = STATUS_BAR_HEIGHT + 8.dp
                attrs.dimAmount = 0f
                // Reassigns the attributes so the window applies the edited layout params.
                this.attributes = attrs
            }
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            // Without focus, key input keeps going to the window underneath.
            addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
        viewBinding.tvTitle.text = tipData.title
        viewBinding.tvMessage.text = tipData.desc
    }
}
