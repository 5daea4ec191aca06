/*
 * Runs a started foreground service whose visible work is a notification that shows a
 * recording-state title and the elapsed time. Start and stop reach onStartCommand as Intents sent
 * by the companion methods. Pause, resume and elapsed-second updates are posted on the default
 * EventBus and arrive on the main thread. Every change ends in updateNotification, which rebuilds
 * the notification from recordSeconds and calls startForeground again under one fixed ID.
 */
package com.lorretia.app.ui.audio.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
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

class AudioRecordForegroundService : Service() {

    /**
     * Holds the last value received through UpdateTimeEvent. It starts at 0, so notifications show
     * zero time until the first tick arrives.
     */
    private var recordSeconds = 0

    /**
     * Binding is not supported, so the service is driven only by start Intents and EventBus
     * events.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Between this registration and the unregister in onDestroy, pause, resume and time events
        // can reach this instance. Events posted outside that window are not delivered to it.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, as on a sticky restart by the system, matches no branch, so nothing is
        // posted and the service does not stop.
        when (intent?.action) {
            ACTION_START -> {
                // The channel must exist before the first notification is built on Android O and
                // later. Posting the notification at once calls startForeground, which a service
                // launched through startForegroundService has to do promptly.
                createNotificationChannel(this)
                updateNotification("准备录音")
                startRecording()
            }

            ACTION_STOP -> stopRecording()
        }
        return START_STICKY
    }

    /**
     * 用户从多任务划掉 App 时回调；此处仅打日志便于排障。
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        DevicePowerDiagnostics.log(
            "onTaskRemoved rootIntent=$rootIntent",
            logTag = TAG
        )
        LogUtils.w(
            TAG,
            "onTaskRemoved: 用户从多任务划掉 App，录音前台服务仍可能运行 rootIntent=$rootIntent"
        )
        super.onTaskRemoved(rootIntent)
    }

    private fun startRecording() {
        LogUtils.i(TAG, "startRecording 开始录音")
        DevicePowerDiagnostics.log("fg_service_start", logTag = TAG)
        // startRecording only refreshes the notification. If building or promoting the
        // notification throws, the service stops itself.
        try {
            updateNotification("录音中")
        } catch (e: Exception) {
            e.printStackTrace()
            stopSelf()
        }
    }

    private fun pauseRecording() {
        LogUtils.i(TAG, "pauseRecording 暂停录音")
        updateNotification("录音已暂停")
    }

    private fun resumeRecording() {
        LogUtils.i(TAG, "resumeRecording 恢复录音")
        updateNotification("录音中")
    }

    private fun stopRecording() {
        DevicePowerDiagnostics.log("fg_service_stop", logTag = TAG)
        LogUtils.i(TAG, "stopRecording 停止录音")
        // stopForeground(true) takes the service out of the foreground and removes its
        // notification before stopSelf. The cancel that follows targets the same ID again and only
        // logs a failure.
        stopForeground(true)
        stopSelf()
        try {
            val manager = NotificationManagerCompat.from(this@AudioRecordForegroundService)
            manager.cancel(NOTIFICATION_ID)
        } catch (e: Exception) {
            LogUtils.e(TAG, "取消通知失败: ${e.message}")
        }
    }

    /**
     * Both services subscribe to ServiceControlEvent, and their action strings are equal. A pause
     * or resume posted through either companion therefore reaches every registered instance of
     * both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServiceControlEvent(event: ServiceControlEvent) {
        when (event.action) {
            ACTION_PAUSE -> pauseRecording()
            ACTION_RESUME -> resumeRecording()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateTimeEvent(event: UpdateTimeEvent) {
        // updateRecordingTime(65) sets recordSeconds to 65, and the text then shows 65 formatted
        // by secondFormatFullTime. The title is set to the recording text on every tick.
        recordSeconds = event.seconds
        updateNotification("录音中")
    }

    private fun updateNotification(title: String) {
        val time = recordSeconds.secondFormatFullTime()
        val builder = NotificationCompat.Builder(this@AudioRecordForegroundService, CHANNEL_ID).apply {
            this.setContentTitle(title)
            this.setContentText(time)
            this.setSmallIcon(R.drawable.ic_launcher)
            // From Android O the channel's IMPORTANCE_LOW governs, so this priority only applies
            // on older versions.
            this.setPriority(NotificationCompat.PRIORITY_DEFAULT)
            this.setContentIntent(createPendingIntent())
        }
        val notification = builder.build()
        // Calling startForeground again with the same NOTIFICATION_ID replaces the shown
        // notification rather than adding a second one.
        this.startForeground(NOTIFICATION_ID, notification)
    }

    private fun createPendingIntent(): PendingIntent {
        val reviewIntent = Intent(this, AudioRecordActivity::class.java)
        return PendingIntent.getActivity(
            this,
            0,
            reviewIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    companion object {
        const val TAG = "AudioRecordForegroundService"
        const val CHANNEL_ID = "audio_record_channel"
        const val NOTIFICATION_ID = 102
        const val ACTION_START = "ACTION_START"
        const val ACTION_STOP = "ACTION_STOP"
        const val ACTION_PAUSE = "ACTION_PAUSE"
        const val ACTION_RESUME = "ACTION_RESUME"

        fun createNotificationChannel(context: Context) {
            // Channels exist only from Android O. Creating an existing channel ID again only
            // updates its name and description.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

            val channel = NotificationChannel(
                CHANNEL_ID,
                "前台录音服务",
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = "用于音频录制服务"
            }

            context.getSystemService(NotificationManager::class.java)
                .createNotificationChannel(channel)
        }

        /**
         * From Android O the service is launched with startForegroundService, and the ACTION_START
         * branch reaches startForeground first.
         */
        fun startAudioRecording(context: Context = App.instance) {
            val intent = Intent(context, AudioRecordForegroundService::class.java).apply {
                action = ACTION_START
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(context, intent)
            } else {
                context.startService(intent)
            }
        }

        fun stopAudioRecording(context: Context = App.instance) {
            val intent = Intent(context, AudioRecordForegroundService::class.java).apply {
                action = ACTION_STOP
            }
            // If no instance is running, one is created only to handle ACTION_STOP and stop again.
            context.startService(intent)
        }

        /**
         * Pause and resume bypass the Intent path and reach only instances already registered on
         * EventBus.
         */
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
