/*
 * Applies a chosen playback speed by storing it on the activity, then pushing it to the player, to
 * the speed label (for example "1.5x") and to the play bar.
 */
package com.lorretia.app.ui.detail

class PlaybackSpeedCallback(private val activity: AudioDetailV2Activity) : (Float) -> Unit {

    override fun invoke(speed: Float) {
        activity.currentSpeed = speed
        activity.audioPlayer.setPlaybackSpeed(activity.currentSpeed)
        activity.viewBinding.bottomBar.tvSpeed.text = "${activity.currentSpeed}x"
        activity.viewBinding.recordPlayBar.setSpeed(activity.currentSpeed)

    }

}
