/*
 * Gates an action on notification permission. When a reminder is required and notifications are
 * off, it shows a dialog, and on confirm it opens the app's notification settings. onProceed runs
 * immediately when no reminder is needed, when notifications are on, or when the context is not a
 * FragmentActivity. Otherwise it runs after either dialog button, so the caller's action goes
 * ahead whether or not the user opens settings.
 */
package com.lorretia.app.ui.todo

import androidx.core.app.NotificationManagerCompat
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.lorretia.app.R
import com.lorretia.app.view.CustomDialog

/** 需要提醒时检查通知是否开启，未开启则提示用户前往系统设置。 */
object TodoNotificationPermissionHelper {

    fun presentIfNeeded(context: Context, required: Boolean, onProceed: () -> Unit) {
        if (!required) {
            onProceed()
            return
        }
        val checker = NotificationManagerCompat.from(context)
        if (checker.areNotificationsEnabled()) {
            onProceed()
            return
        }
        val activity = context as? FragmentActivity
        if (activity == null) {
            onProceed()
            return
        }
        CustomDialog(activity)
            .setDialogTitle(activity.getString(R.string.notification_tip_title))
            .setDialogMessage(activity.getString(R.string.todo_notification_tip_subtitle))
            .setCancelButton("取消") { dialog ->
                dialog.dismiss()
                onProceed()
            }
            .setConfirmButton("去开启") { dialog ->
                dialog.dismiss()
                openNotificationSettings(context)
                // Settings opens as a separate activity, so the caller continues right away
                // instead of waiting for the user to return.
                onProceed()
            }
            .show()
    }

    private fun openNotificationSettings(context: Context) {
        try {
            val intent = Intent()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            } else {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra("app_package", context.packageName)
                intent.putExtra("app_uid", context.applicationInfo.uid)
            }
            context.startActivity(intent)
        } catch (_: Exception) {
            // If launching the app-specific notification screen throws, this falls back to the
            // general system settings screen.
            context.startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }
}
