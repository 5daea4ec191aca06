/*
 * Shows a modal dialog with a text line and a horizontal progress bar from 0 to 100. The panel is
 * built in code and added to the root of the inflated layout, and that root must be a FrameLayout
 * for the cast to hold. updateProgress clamps each value and rewrites the text.
 * notifyDownloadFailure closes the dialog and shows its message as a toast.
 */
package com.lorretia.app.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.lorretia.app.databinding.DialogDownloadBinding
import com.lorretia.app.ext.dp

/**
 * Modal progress of a file download or export, 0 to 100.
 */
class DownloadDialog(context: Context) : Dialog(context) {

    private val binding = DialogDownloadBinding.inflate(LayoutInflater.from(context))
    private val tvMessage = TextView(context)
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

    init {
        setContentView(binding.root)
        // Neither back nor a tap outside closes the dialog; only a call to dismiss does.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val panel = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(24.dp, 20.dp, 24.dp, 20.dp)
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = 12.dp.toFloat()
            }
        }
        tvMessage.text = "下载中 0%"
        tvMessage.setTextColor(Color.parseColor("#1A1A1A"))
        progressBar.max = 100
        panel.addView(tvMessage)
        panel.addView(progressBar, LinearLayout.LayoutParams(200.dp, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            topMargin = 12.dp
        })
        (binding.root as FrameLayout).addView(panel, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER
        ))
        // A transparent window background leaves only the rounded white panel visible.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    fun updateProgress(progress: Int) {
        // Out-of-range values are clamped, so 130 shows 100% and -5 shows 0%.
        val value = progress.coerceIn(0, 100)
        progressBar.progress = value
        tvMessage.text = "下载中 $value%"
    }

    fun notifyDownloadFailure(message: String) {
        dismiss()
        Toasty.show(message)
    }
}
