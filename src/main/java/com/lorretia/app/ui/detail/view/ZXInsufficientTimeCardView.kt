package com.lorretia.app.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.lorretia.app.databinding.LayoutZxInsufficientTimeCardBinding
import com.lorretia.app.ext.setOnSingleClickListener

/**
 * Card under a real-time transcript whose recording ran past the transcription time left; its
 * button starts a precise transcription.
 */
class ZXInsufficientTimeCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val viewBinding = LayoutZxInsufficientTimeCardBinding.inflate(LayoutInflater.from(context), this)
    private var onTapPreciseTranscribe: (() -> Unit)? = null

    init {
        viewBinding.btnPreciseTranscribe.setOnSingleClickListener { onTapPreciseTranscribe?.invoke() }
    }

    fun configure(title: String, subtitle: String, buttonText: String) {
        viewBinding.tvInsufficientTitle.text = title
        viewBinding.tvInsufficientSubtitle.text = subtitle
        viewBinding.btnPreciseTranscribe.text = buttonText
    }

    fun setOnTapPreciseTranscribe(listener: () -> Unit) {
        onTapPreciseTranscribe = listener
    }
}
