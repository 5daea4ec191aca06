/*
 * Turns each start command into a media notification for the shared session in PlaybackHolder. An
 * optional play, pause or stop action is first sent to the session's transport controls. The
 * notification is then rebuilt from the session's state, and the service is put in the foreground.
 * The play/pause and close buttons send pending intents back to this service, so each tap runs
 * onStartCommand again and refreshes the notification. On stop, or when there is no session, the
 * service stops itself, and it is never restarted after being killed.
 */
package com.lorretia.app.ui.detail.player

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import com.lorretia.app.R

/**
 * Foreground service that keeps the detail page's playback going in the background and shows
 * its media notification. The notification buttons drive the shared session in [PlaybackHolder].
 */
class PlaybackService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Null-safe, so an action that arrives after the session was released does nothing and
        // falls through to the session check below.
        val controls = PlaybackHolder.mediaSession?.controller?.transportControls
        when (intent?.action) {
            ACTION_PLAY -> controls?.play()
            ACTION_PAUSE -> controls?.pause()
            ACTION_STOP -> {
                controls?.stop()
                stopSelf()
                return START_NOT_STICKY
            }
        }
        val session = PlaybackHolder.mediaSession
        // With no session there is nothing to control or show, so the service ends here without
        // going foreground.
        if (session == null) {
            stopSelf()
            return START_NOT_STICKY
        }
        // Any state other than playing, including a missing state, shows the Play button and lets
        // the notification be swiped away.
        val isPlaying = session.controller.playbackState?.state == PlaybackStateCompat.STATE_PLAYING
        val title = session.controller.metadata?.getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: "录音"
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26. Creating a channel again with an existing id does not
        // add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "录音播放", NotificationManager.IMPORTANCE_LOW)
            )
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.audio_detail_play_icon)
            .setContentTitle(title)
            .setOngoing(isPlaying)
            .setOnlyAlertOnce(true)
            .setContentIntent(packageManager.getLaunchIntentForPackage(packageName)?.let {
                // Tapping the notification opens the app's launch activity. No content intent is
                // set if the package has no launch intent.
                PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_IMMUTABLE)
            })
            .addAction(
                0,
                if (isPlaying) "暂停" else "播放",
                actionIntent(if (isPlaying) ACTION_PAUSE else ACTION_PLAY)
            )
            .addAction(0, "关闭", actionIntent(ACTION_STOP))
            .setStyle(
                androidx.media.app.NotificationCompat.MediaStyle()
                    .setMediaSession(session.sessionToken)
                    .setShowActionsInCompactView(0, 1)
            )
            .build()
        // Uses the same id on every command, so the existing notification is updated rather than a
        // second one posted. The media playback type is passed on API 29 and above.
        ServiceCompat.startForeground(
            this,
            NOTIFICATION_ID,
            notification,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK else 0
        )
        return START_NOT_STICKY
    }

    /**
     * Request codes come from the action string's hash, so the PLAY, PAUSE and STOP intents do not
     * overwrite one another.
     */
    private fun actionIntent(action: String): PendingIntent =
        PendingIntent.getService(
            this,
            action.hashCode(),
            Intent(this, PlaybackService::class.java).setAction(action),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

    override fun onDestroy() {
        // Removes the notification whenever the service is destroyed, including through the stop
        // helper.
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    companion object {
        private const val CHANNEL_ID = "audio_detail_playback"
        private const val NOTIFICATION_ID = 3107
        private const val ACTION_PLAY = "com.lorretia.app.playback.PLAY"
        private const val ACTION_PAUSE = "com.lorretia.app.playback.PAUSE"
        private const val ACTION_STOP = "com.lorretia.app.playback.STOP"

        /**
         * Calling this while the service runs triggers onStartCommand with no action, which only
         * refreshes the notification.
         */
        fun start(context: Context) {
            ContextCompat.startForegroundService(context, Intent(context, PlaybackService::class.java))
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, PlaybackService::class.java))
        }
    }
}
