/*
 * Provides the home-screen widget that opens WidgetHandleActivity when tapped. onUpdate rebuilds
 * the layout of each placed instance and attaches a click PendingIntent from getPendingIntent.
 * onReceive only adds a log line before the default dispatch.
 */
package com.lorretia.app.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.lorretia.app.R
import com.lorretia.app.utils.LogUtils

class RecordWidgetProvider : AppWidgetProvider() {
    companion object {
        private const val TAG = "RecordWidgetProvider"
        fun getPendingIntent(context: Context): PendingIntent {
            LogUtils.i(TAG, "getPendingIntent")
            val intent = Intent(context, WidgetHandleActivity::class.java).apply {
                // The timestamp makes this intent differ from earlier ones under
                // Intent.filterEquals, so an older PendingIntent is not matched.
                action = "ACTION_WIDGET_CLICK_${System.currentTimeMillis()}" // 避免缓存
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // toInt keeps only the low 32 bits of the millisecond clock, so the request code can
            // be negative.
            return PendingIntent.getActivity(
                context,
                System.currentTimeMillis().toInt(), // 唯一请求码
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT // Android 12+ 兼容
            )
        }
    }


    override fun onReceive(context: Context?, intent: Intent?) {
        // super dispatches widget broadcasts, such as updates, to onUpdate.
        super.onReceive(context, intent)
        LogUtils.i(TAG, "onReceive ${intent?.action}")
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val widgetManager = AppWidgetManager.getInstance(context)
        val componentName = ComponentName(context, RecordWidgetProvider::class.java)
        // The ids are queried again for this provider, so every placed instance is refreshed, not
        // only the ids passed in.
        val appWidgetIds = widgetManager.getAppWidgetIds(componentName)

        appWidgetIds.forEach { widgetId ->
            // 1. 创建 RemoteViews 并绑定布局
            val remoteViews = RemoteViews(context.packageName, R.layout.widget_record_layout)
            // 2. 绑定点击事件

            remoteViews.setOnClickPendingIntent(R.id.widget_root, getPendingIntent(context))

            // 3. 更新 widget
            widgetManager.updateAppWidget(widgetId, remoteViews)
        }

    }


}
