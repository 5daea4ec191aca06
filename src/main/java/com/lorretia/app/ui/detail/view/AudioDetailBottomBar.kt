/*
 * Bottom playback bar for the audio detail screen that inflates its layout into itself and exposes
 * the bookmark, skip, play, seek bar, time and speed views through getters. It attaches no
 * listeners itself; the host wires behavior and updates the texts.
 */
package com.lorretia.app.ui.detail.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lorretia.app.databinding.AudioDetailBottomBarBinding
import com.lorretia.app.view.TCSeekBar

@SuppressLint("SetTextI18n")
class AudioDetailBottomBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the layout root becomes a child of this
     * FrameLayout. Every getter below reads its view from this binding.
     */
    var viewBinding = AudioDetailBottomBarBinding.inflate(LayoutInflater.from(context), this, true)

    // 书签按钮
    val markerIcon: ImageView get() = viewBinding.markerIcon
    val tvMarkerCount: TextView get() = viewBinding.tvMarkerCount

    // 左侧5s按钮
    val playLeft5s: ImageView get() = viewBinding.ivPlayLeft5s

    // 播放按钮
    val playButton: ImageView get() = viewBinding.ivPlayButton

    // 右侧5s按钮
    val playRight5s: ImageView get() = viewBinding.ivPlayRight5s

    // 进度条
    val seekBar: TCSeekBar get() = viewBinding.seekbar

    // seekbar停留位置的时间
    val tvSeekTimeFloat: TextView get() = viewBinding.tvSeekTimeFloat

    // 当前播放的时间
    val tvCurrentTime: TextView get() = viewBinding.tvPlayerCurrent
    val tvTotalTime: TextView get() = viewBinding.tvPlayerTotal

    // 播放速度按钮
    val tvSpeed: TextView get() = viewBinding.tvPlaySpeed

    init {
        // Both time labels start at zero in hours:minutes:seconds form until the host sets real
        // values. The SetTextI18n suppression covers these literal texts.
        tvCurrentTime.text = "00:00:00"
        tvTotalTime.text = "00:00:00"
    }
}
