/*
 * Shows a small, fixed-size, non-cancelable loading dialog with an optional message line. The
 * window is centred, sized from the screen width, and given no dimming behind it.
 */
package com.lorretia.app.view

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import com.lorretia.app.R
import com.lorretia.app.SCREEN_WIDTH
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE

/**
 * 加载中弹窗
 */
class LoadingDialog(
    context: Context
) : Dialog(context) {

    private lateinit var tvMessage: TextView

    init {
        // 加载布局
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null)
        this.setContentView(dialogView)
        // 点击区域外不消失
        setCanceledOnTouchOutside(false)
        // It can only be closed by calling dismiss(), not by back-press or an outside touch.
        setCancelable(false)

        window?.apply {
            val lp = attributes
            lp.gravity = Gravity.CENTER
            lp.width = (SCREEN_WIDTH * 2 / 5)
            // Both sides come from the screen width, e.g. 1080 gives 432 × 324 px.
            lp.height = (SCREEN_WIDTH * 3 / 10)
            lp.dimAmount = 0.0f
            attributes = lp
            setBackgroundDrawable(ColorDrawable())
        }
        tvMessage = dialogView.findViewById(R.id.tv_message)
    }

    /**
     * 设置加载中文本
     */
    fun setMessage(text: String) {
        // An empty string hides the label so the spinner area is not padded by an empty line.
        if (text.isEmpty()) tvMessage.GONE() else tvMessage.VISIBLE()
        tvMessage.text = text
    }
}
