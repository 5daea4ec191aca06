/*
 * Shows a confirmation toast when the launcher reports that the pin requested by
 * WidgetHelper.addWidget succeeded.
 */
package com.lorretia.app.widgets

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.lorretia.app.view.Toasty

class WidgetPinnedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Toasty.show("小组件已添加到桌面")
    }
}
