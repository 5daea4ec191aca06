/*
 * Asks the launcher to pin a widget and checks whether one is already placed. addWidget calls
 * requestPinAppWidget on Android O and later when pinning is supported, with WidgetPinnedReceiver
 * as the success broadcast. In every other case it calls failCallback.
 */
package com.lorretia.app.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

import com.lorretia.app.utils.LogUtils

object WidgetHelper {
    fun addWidget(context: Context,widgetProviderClass: Class<*>,failCallback: () -> Unit) {
        val appWidgetManager = context.getSystemService(AppWidgetManager::class.java)
        val componentName = ComponentName(context, widgetProviderClass)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // getSystemService may return null, and launchers without pin support report false;
            // both cases fall back to failCallback.
            if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported) {
                // The system sends this broadcast only if the widget is actually pinned.
                val pinnedWidgetCallbackIntent = PendingIntent.getBroadcast(
                    context, 0,
                    Intent(context, WidgetPinnedReceiver::class.java),
                    PendingIntent.FLAG_IMMUTABLE
                )

                // 请求将小部件添加到主屏幕。
                val success = appWidgetManager.requestPinAppWidget(
                    componentName,
                    // 额外参数可以放这里
                    null,
                    // 回调
                    pinnedWidgetCallbackIntent,
                )
                // The result only shows whether the request reached the launcher, not whether the
                // user accepted it.
                LogUtils.i("appWidgetManager", "requestPinAppWidget result=$success")
            } else {
                failCallback()
            }
        } else {
            failCallback()
        }
    }

    fun isWidgetAdded(context:Context,widgetProviderClass: Class<*>):Boolean{
        val widgetManager = AppWidgetManager.getInstance(context)
        val componentName = ComponentName(context, widgetProviderClass)
        val appWidgetIds = widgetManager.getAppWidgetIds(componentName)
        // True when at least one instance of the provider is placed.
        return appWidgetIds.isNotEmpty()
    }
}
