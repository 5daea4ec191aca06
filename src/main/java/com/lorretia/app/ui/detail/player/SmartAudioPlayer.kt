package com.lorretia.app.ui.detail.player

import android.content.Context

/**
 * The detail page's player: the ExoPlayer backend.
 */
class SmartAudioPlayer(context: Context) : IAudioPlayer by ExoAudioPlayer(context)
