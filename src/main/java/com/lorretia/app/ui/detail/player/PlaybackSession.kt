/*
 * Wraps a MediaSessionCompat that forwards play, pause, seek, fast-forward, rewind and stop
 * requests to the Callbacks owner. On construction it publishes the session in PlaybackHolder,
 * where the service reads its state and sends commands. The owner pushes playback state and
 * metadata through the update methods and calls release when done.
 */
package com.lorretia.app.ui.detail.player

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

/**
 * Media session of the detail page's player, so the notification, headset and lock screen can
 * play, pause, seek and skip. It is shared with [PlaybackService] through [PlaybackHolder].
 */
class PlaybackSession(context: Context, private val callbacks: Callbacks) {

    interface Callbacks {
        fun onSessionPlay()
        fun onSessionPause()
        fun onSessionSeek(positionMs: Long)
        fun onSessionSkip(deltaMs: Long)
        fun onSessionStop()
    }

    /**
     * Activated as soon as it is built, so controllers and media buttons can reach it right away.
     */
    private val session = MediaSessionCompat(context, "AudioDetailPlayback").apply {
        setCallback(object : MediaSessionCompat.Callback() {
            override fun onPlay() = callbacks.onSessionPlay()
            override fun onPause() = callbacks.onSessionPause()
            override fun onSeekTo(pos: Long) = callbacks.onSessionSeek(pos)
            // Fast-forward and rewind become fixed skips, passed to the owner as +5000 or -5000
            // ms.
            override fun onFastForward() = callbacks.onSessionSkip(SKIP_MS)
            override fun onRewind() = callbacks.onSessionSkip(-SKIP_MS)
            override fun onStop() = callbacks.onSessionStop()
        })
        isActive = true
    }

    init {
        PlaybackHolder.mediaSession = session
    }

    fun updatePlaybackState(isPlaying: Boolean, positionMs: Long, speed: Float) {
        // Only playing or paused is reported, so any non-playing player appears as paused.
        val state = if (isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
        // Speed is reported as 0 while paused so controllers do not move the position forward. All
        // seven actions are advertised in every state.
        session.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(
                    PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_SEEK_TO or
                        PlaybackStateCompat.ACTION_FAST_FORWARD or PlaybackStateCompat.ACTION_REWIND or
                        PlaybackStateCompat.ACTION_STOP
                )
                .setState(state, positionMs, if (isPlaying) speed else 0f)
                .build()
        )
    }

    fun updateMetadata(title: String, durationMs: Long) {
        session.setMetadata(
            MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, durationMs)
                .build()
        )
    }

    fun release() {
        // The holder is cleared only if it still points at this session, so releasing an older
        // session keeps a newer session registered.
        if (PlaybackHolder.mediaSession === session) PlaybackHolder.mediaSession = null
        session.isActive = false
        session.release()
    }

    companion object {
        private const val SKIP_MS = 5000L
    }
}
