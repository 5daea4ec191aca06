/*
 * Posts and cancels two notifications that open AudioRecordActivity: a microphone-occupied notice
 * with ID 1001 on CHANNEL_ID, and a recording-limit notice with ID 1002 on its own high-importance
 * channel. On API 26 and above, initNotificationChannel must run before sendNotification, because
 * sendNotification posts to CHANNEL_ID without creating it. sendRecordingLimitNotification creates
 * its own channel each time it is called. Failures are logged rather than thrown, and only
 * sendNotification reports success, as a Boolean.
 */
package com.lorretia.app.ui.audio.asr

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.lorretia.app.R
import com.lorretia.app.ui.audio.AudioRecordActivity
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.NotificationUtil

object AsrNotificationUtils {
    private const val TAG = "AsrNotificationUtils"
    
    /**
     * Fixed IDs mean that posting again replaces the visible notification with the same ID instead
     * of adding another. Each cancel method removes only its own ID.
     */
    private const val NOTIFICATION_ID = 1001
    private const val RECORDING_LIMIT_NOTIFICATION_ID = 1002
    /**
     * Android keeps a channel's importance and user settings once the channel is created, so later
     * edits to this ID's importance will not reach existing installs.
     */
    private const val CHANNEL_ID = "AsrForegroundServiceChannel"
    private const val CHANNEL_NAME = "默认通知"
    
    /**
     * 取消通知
     */
    fun cancelNotification(context: Context) {
        // Exceptions are logged and swallowed, so a failed cancel never reaches the caller.
        try {
            NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID)
        } catch (e: Exception) {
            LogUtils.e(TAG, "取消通知失败: ${e.message}")
        }
    }
    
    /**
     * 取消录音上限通知
     */
    fun cancelRecordingLimitNotification(context: Context) {
        try {
            NotificationManagerCompat.from(context).cancel(RECORDING_LIMIT_NOTIFICATION_ID)
        } catch (e: Exception) {
            LogUtils.e(TAG, "取消通知失败: ${e.message}")
        }
    }


    /**
     * 初始化通知渠道
     */
    fun initNotificationChannel(context: Context) {
        // Notification channels exist only from API 26; on older versions the builder's channel ID
        // is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val NOTIFY_CHANNEL_ID = CHANNEL_ID
            val NOTIFY_CHANNEL_NAME = CHANNEL_NAME
            val importance = NotificationManager.IMPORTANCE_DEFAULT // 通知重要程度（此方案为默认）
            val channel = NotificationChannel(NOTIFY_CHANNEL_ID, NOTIFY_CHANNEL_NAME, importance)
            channel.description = "默认通知渠道"
            val manager = context.getSystemService(NotificationManager::class.java)
            // Creating a channel that already exists does not duplicate it, so repeated calls are
            // harmless.
            manager.createNotificationChannel(channel)
        }
    }

    /**
     * 发送通知
     */
    fun sendNotification(
        context: Context,
        title: String = "麦克风被占用提醒",
        content: String = "您可能正在通话/会议中，麦克风无法收音，挂断后自动恢复"
    ): Boolean {
        // 检查是否有通知权限
        if (!NotificationUtil.isNotifyEnabled(context)) {
            // Returns false without posting when notifications are disabled, so the caller can
            // tell that nothing was shown.
            LogUtils.w(TAG, "缺少通知权限 POST_NOTIFICATIONS")
            return false
        }

        val activity: Intent

        // FLAG_ACTIVITY_NEW_TASK is required when an Activity is started from a non-Activity
        // context such as a service.
        activity = Intent(context, AudioRecordActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        // FLAG_IMMUTABLE sets the mutability that API 31+ requires. This notification uses request
        // code 0; the recording-limit notice uses its own request code for the same target Activity.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, activity,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder = NotificationCompat.Builder(context, CHANNEL_ID).apply {
            setContentTitle(title)
            setContentText(content)
            setSmallIcon(R.drawable.ic_launcher)
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
            setContentIntent(pendingIntent)
            setAutoCancel(true)   // 点击后自动消失
        }

        // SecurityException is caught separately for the case where posting is refused for lack of
        // permission. Both catches return false.
        return try {
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build())
            true
        } catch (e: SecurityException) {
            LogUtils.e(TAG, "发送通知失败: ${e.message}")
            false
        } catch (e: Exception) {
            LogUtils.e(TAG, "发送通知异常: ${e.message}")
            false
        }
    }

    /**
     * 发送录音上限提醒通知
     */
    fun sendRecordingLimitNotification(context: Context) {
        // A separate channel lets this alert use IMPORTANCE_HIGH without changing the default
        // channel.
        val channelId = "record_limit_channel"

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "录音提醒",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "录音上限提醒通知"
            }
            val manager = context.getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(channel)
        }

        val activity: Intent
        activity = Intent(context, AudioRecordActivity::class.java).apply {
            // With CLEAR_TOP, an AudioRecordActivity already in the task is brought forward and
            // the activities above it are cleared, instead of a new copy being stacked.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        val pendingIntent = PendingIntent.getActivity(
            context, RECORDING_LIMIT_NOTIFICATION_ID, activity,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(context, channelId).apply {
            setSmallIcon(R.drawable.ic_launcher)
            setContentTitle("本次录音即将到达录制上限")
            setContentText("请您及时进入APP中查看")
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setAutoCancel(true)
            setContentIntent(pendingIntent)
        }.build()

        // Unlike sendNotification, this method does not check whether notifications are enabled.
        // Failures are only logged, and the caller gets no result.
        try {
            NotificationManagerCompat.from(context).notify(RECORDING_LIMIT_NOTIFICATION_ID, notification)
        } catch (e: SecurityException) {
            LogUtils.e(TAG, "发送通知失败: ${e.message}")
        } catch (e: Exception) {
            LogUtils.e(TAG, "发送通知异常: ${e.message}")
        }
    }
}
