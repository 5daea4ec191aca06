/*
 * Checks whether the app may post notifications and opens the screen where that can be switched
 * on. The jump first tries the app's notification settings page and, if starting it throws, falls
 * back to the app's details page. An activity starts either page for a result under requestCode,
 * and any other context starts it in a new task.
 */
package com.lorretia.app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

object NotificationUtil {

    fun isNotifyEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** Opens the app's notification settings; an activity gets the result under requestCode. */
    fun JumpSettings(context: Context, requestCode: Int) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        val fallback = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${context.packageName}"))
        try {
            // A non-activity context cannot start for a result, and it needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity at all.
            if (context is Activity) context.startActivityForResult(intent, requestCode)
            else context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            if (context is Activity) context.startActivityForResult(fallback, requestCode)
            else context.startActivity(fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
