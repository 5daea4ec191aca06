/*
 * Offline tip bar that inflates its layout into itself, shows a fixed Chinese message, and changes
 * only its own visibility through setOnline.
 */
package com.lorretia.app.ui.audio.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.lorretia.app.databinding.AudioRecordNetTipBinding

/**
 * 录音页顶部的网络提示条：断网时显示（录音继续，转写在恢复网络后继续），联网后隐藏。
 */
class AudioRecordNetTipView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = AudioRecordNetTipBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        binding.text.text = "网络不可用，录音继续，恢复网络后继续转写"
        // Starts GONE, so nothing shows until a caller passes setOnline(false).
        visibility = GONE
    }

    fun setOnline(online: Boolean) {
        visibility = if (online) GONE else VISIBLE
    }
}
