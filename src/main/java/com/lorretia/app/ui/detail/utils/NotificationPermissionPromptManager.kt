/*
 * Decides whether the notification-permission reminder bar appears, storing the day the user
 * dismissed it in private shared preferences. Callers check shouldShowPermissionPrompt before
 * showing the bar, call onUserDismissedPrompt when it is closed, and call onUserClickedEnable to
 * open system settings.
 */
package com.lorretia.app.ui.detail.utils

import android.content.Context
import androidx.core.content.edit
import com.lorretia.app.App
import com.lorretia.app.ext.getDefaultCurrentDate2
import com.lorretia.app.utils.NotificationUtil
import java.util.Date

/**
 * 通知权限提醒条弹出管理类，处理弹出逻辑、关闭逻辑和跳转设置页面逻辑
 */
object NotificationPermissionPromptManager {

    private const val PREFS_NAME = "NotificationPermissionPromptPrefs"
    private const val KEY_LAST_CLOSED_DATE = "last_closed_date"

    private val sharedPrefs by lazy {
        App.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * 判断是否应该显示权限提醒条
     * 规则：
     * 1. 当通知真实状态为关闭（即无权限）
     * 2. 且用户今天未点击关闭
     *
     * @return true 表示应该展示提醒条
     */
    fun shouldShowPermissionPrompt(context: Context): Boolean {
        // 1. 若通知已打开，则不需要展示
        val isEnabled = NotificationUtil.isNotifyEnabled(context)
        if (isEnabled) {
            return false
        }

        // 2. 若用户今天已点击关闭，则不展示
        val today = Date().getDefaultCurrentDate2()
        val lastClosedDate = sharedPrefs.getString(KEY_LAST_CLOSED_DATE, null)
        // A null value never equals today's string, so a user who never dismissed sees the bar.
        // Both sides come from the same date formatter, so the dismissal expires once that
        // formatted day changes.
        return lastClosedDate != today
    }

    /**
     * 用户点击“关闭”后调用
     * 记录当天的日期，当天内不再展示提醒条
     */
    fun onUserDismissedPrompt() {
        val today = Date().getDefaultCurrentDate2()
        // commit = true writes synchronously, so the date is stored before this returns.
        sharedPrefs.edit(commit = true) { putString(KEY_LAST_CLOSED_DATE, today) }
    }

    /**
     * 用户点击“去开启”后调用
     * 跳转到系统设置页，引导用户开启通知权限
     */
    fun onUserClickedEnable(context: Context) {
        NotificationUtil.JumpSettings(context, 0)
    }
}
