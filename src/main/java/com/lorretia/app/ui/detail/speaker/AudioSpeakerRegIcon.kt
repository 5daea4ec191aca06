/*
 * Compound icon that swaps a static image for an animated volume wave while a clip plays.
 * startAnim and stopAnim are the only switches, and they also toggle the selected state, which a
 * state-dependent background can reflect.
 */
package com.lorretia.app.ui.detail.speaker

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.lorretia.app.R
import com.lorretia.app.view.VolumeWaveView

class AudioSpeakerRegIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val idleIcon: ImageView
    private val volumeView: VolumeWaveView
    private val playingBarColor: Int

    init {
        inflate(context, R.layout.audio_speaker_reg_icon, this)
        idleIcon = findViewById(R.id.idle_icon)
        volumeView = findViewById(R.id.volume_view)
        playingBarColor = Color.parseColor("#10001D")
        // The default selector is applied only when no background came from layout attributes.
        if (background == null) {
            setBackgroundResource(R.drawable.selector_bg_speaker_reg_icon)
        }
    }

    fun startAnim() {
        isSelected = true
        idleIcon.visibility = View.GONE
        volumeView.visibility = View.VISIBLE
        // The bar color is set on every start, so the wave always uses the playing color.
        volumeView.setBarColor(playingBarColor)
        volumeView.setAnim(true)
    }

    fun stopAnim() {
        isSelected = false
        volumeView.setAnim(false)
        volumeView.visibility = View.GONE
        idleIcon.visibility = View.VISIBLE
    }
}
