/*
 * A frame view, inflated from its binding and attached to itself, that shows a fixed background
 * image plus an icon with a caption that callers set through setIconText.
 */
package com.lorretia.app.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.lorretia.app.databinding.AudioTransferPlaceViewBinding
import com.lorretia.app.ext.image

class AudioTransferPlaceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = AudioTransferPlaceViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.placeBg.image("https://static.example/audio_transfer_p_bg.png")
    }

    //设置数据
    fun setIconText(iconUrl: String, text: String) {
        binding.placeItc.imageView.image(iconUrl)
        // The icon goes to placeItc's inner imageView, while the caption is set on placeItc
        // itself.
        binding.placeItc.setText(text)
    }
}
