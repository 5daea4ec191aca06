/*
 * Does the same notification-driven foreground work as AudioRecordForegroundService for internal
 * capture. Its start Intent carries the result of a screen-capture consent, from which
 * onStartCommand obtains a MediaProjection. That projection is handed to AudioRecordManager before
 * the notification switches to recording. Stop arrives as an Intent, while pause, resume and
 * elapsed seconds arrive as main-thread EventBus events. Each of these ends in updateNotification,
 * which promotes the service again under its own channel and notification ID.
 */
package com.lorretia.app.ui.audio.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.lorretia.app.App
import com.lorretia.app.R
import com.lorretia.app.ext.secondFormatFullTime
import com.lorretia.app.ui.audio.AudioRecordActivity
import com.lorretia.app.utils.DevicePowerDiagnostics
import com.lorretia.app.utils.LogUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InternalRecordForegroundService : Service() {

    private var recordSeconds = 0
    /**
     * Holds the projection from the latest ACTION_START. It is null before that, and also after
     * getMediaProjection returns null.
     */
    private var mediaProjection: MediaProjection? = null

    override fun onBind(intent: Intent?): Nothing? = null

    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START -> {
                createNotificationChannel(this)
                // Posting the notification calls startForeground before getMediaProjection. Newer
                // Android versions hand out a projection only to an app already running a
                // foreground service for it.
                updateNotification("准备录音")
                // startAudioRecording writes the extras under these keys. A missing resultCode
                // reads as 0.
                val resultCode = intent.getIntExtra("resultCode", 0)
                val data: Intent? = intent.getParcelableExtra("data")
                val projectionManager =
                    getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                // getMediaProjection returns null when resultCode and data do not describe a
                // granted capture request.
                val projection = projectionManager.getMediaProjection(resultCode, data!!)
                mediaProjection = projection
                if (projection == null) {
                    stopSelf()
                    // START_NOT_STICKY keeps the system from recreating the service after this
                    // failed start.
                    return START_NOT_STICKY
                }
                // The projection is passed on before startRecording, so the title changes to
                // recording only after AudioRecordManager holds it.
                AudioRecordManager.setMediaProjection(projection)
                startRecording()
            }

            ACTION_STOP -> stopRecording()
        }
        // A sticky restart delivers a null intent, which matches no branch, so no new projection
        // is obtained.
        return START_STICKY
    }

    /**
     * 与 [AudioRecordForegroundService.onTaskRemoved] 相同：仅打排障日志。
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        DevicePowerDiagnostics.log(
            "onTaskRemoved_internal rootIntent=$rootIntent",
            logTag = TAG
        )
        LogUtils.w(
            TAG,
            "onTaskRemoved: 用户从多任务划掉 App，内录前台服务仍可能运行 rootIntent=$rootIntent"
        )
        super.onTaskRemoved(rootIntent)
    }

    private fun startRecording() {
        DevicePowerDiagnostics.log("fg_service_start_internal", logTag = TAG)
        updateNotification("录音中")
    }

    private fun pauseRecording() {
        updateNotification("录音已暂停")
    }

    private fun resumeRecording() {
        updateNotification("录音中")
    }

    private fun stopRecording() {
        DevicePowerDiagnostics.log("fg_service_stop_internal", logTag = TAG)
        stopForeground(true)
        stopSelf()
        val manager = NotificationManagerCompat.from(this@InternalRecordForegroundService)
        manager.cancel(NOTIFICATION_ID)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServiceControlEvent(event: ServiceControlEvent) {
        // The action strings equal the microphone service's, so a pause or resume sent through
        // either companion reaches both services when both are registered.
        when (event.action) {
            ACTION_PAUSE -> pauseRecording()
            ACTION_RESUME -> resumeRecording()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateTimeEvent(event: UpdateTimeEvent) {
        // updateRecordingTime(30) sets recordSeconds to 30 and reposts the notification with the
        // recording title.
        recordSeconds = event.seconds
        updateNotification("录音中")
    }

    private fun updateNotification(title: String) {
        val time = recordSeconds.secondFormatFullTime()
        val builder = NotificationCompat.Builder(this@InternalRecordForegroundService, CHANNEL_ID).apply {
            this.setContentTitle(title)
            this.setContentText(time)
            this.setSmallIcon(R.drawable.ic_launcher)
            this.setPriority(NotificationCompat.PRIORITY_DEFAULT)
            this.setContentIntent(createPendingIntent())
        }
        val notification = builder.build()
        // The ID 103 differs from the microphone service's 102, so both notifications can be shown
        // at the same time.
        this.startForeground(NOTIFICATION_ID, notification)
    }

    private fun createPendingIntent(): PendingIntent {
        val reviewIntent = Intent(this, AudioRecordActivity::class.java)
        // Request code 0 and the same activity Intent match the microphone service's call. Both
        // services therefore resolve to one shared PendingIntent, and FLAG_UPDATE_CURRENT reuses
        // it.
        return PendingIntent.getActivity(
            this,
            0,
            reviewIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    companion object {
        const val TAG = "InternalRecordForegroundService"
        const val CHANNEL_ID = "internal_record_channel"
        const val NOTIFICATION_ID = 103
        const val ACTION_START = "ACTION_START"
        const val ACTION_STOP = "ACTION_STOP"
        const val ACTION_PAUSE = "ACTION_PAUSE"
        const val ACTION_RESUME = "ACTION_RESUME"

        fun createNotificationChannel(context: Context) {
            // The channel ID differs from the microphone service's, so each service has its own
            // channel. Creation is skipped before Android O.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

            val channel = NotificationChannel(
                CHANNEL_ID,
                "前台录音服务",
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = "用于手机内部录制"
            }

            context.getSystemService(NotificationManager::class.java)
                .createNotificationChannel(channel)
        }

        /**
         * The defaults of 0 and null carry no consent. onStartCommand needs the real
         * capture-consent result to obtain a projection.
         */
        fun startAudioRecording(
            context: Context = App.instance,
            resultCode: Int = 0,
            data: Intent? = null
        ) {
            val intent = Intent(context, InternalRecordForegroundService::class.java).apply {
                action = ACTION_START
                putExtra("resultCode", resultCode)
                putExtra("data", data)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(context, intent)
            } else {
                context.startService(intent)
            }
        }

        fun stopAudioRecording(context: Context = App.instance) {
            val intent = Intent(context, InternalRecordForegroundService::class.java).apply {
                action = ACTION_STOP
            }
            context.startService(intent)
        }

        fun pauseAudioRecording() {
            EventBus.getDefault().post(ServiceControlEvent(ACTION_PAUSE))
        }

        fun resumeAudioRecording() {
            EventBus.getDefault().post(ServiceControlEvent(ACTION_RESUME))
        }

        fun updateRecordingTime(seconds: Int) {
            EventBus.getDefault().post(UpdateTimeEvent(seconds))
        }
    }
}
