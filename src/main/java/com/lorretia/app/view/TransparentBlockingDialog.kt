/*
 * Covers the whole window with a dialog whose background and dim are both cleared. Nothing changes
 * on screen, while every touch lands on the empty content view. Back and taps outside do not close
 * it.
 */
package com.lorretia.app.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager

/**
 * A fully transparent modal dialog that swallows every touch until it is dismissed.
 */
class TransparentBlockingDialog(context: Context) : Dialog(context) {

    init {
        setContentView(View(context))
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setDimAmount(0f)
        }
    }
}
