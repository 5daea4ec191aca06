/*
 * Takes a one-off power snapshot covering battery level and status, power-save mode,
 * battery-optimization exemption and screen interactivity, and logs it as one line. snapshot reads
 * BatteryManager and PowerManager and falls back to the sticky battery broadcast when the level is
 * unusable. log prefixes the event text to Snapshot.toLogString. Both default to App.instance as
 * the context.
 */
package com.lorretia.app.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.PowerManager
import com.lorretia.app.App

/**
 * 调试用：记录电量、充电状态、省电模式、电池优化白名单与屏幕交互状态。
 */
object DevicePowerDiagnostics {

    private const val TAG = "DevicePowerDiagnostics"

    data class Snapshot(
        val batteryPercent: Int,
        val batteryStatus: String,
        val isCharging: Boolean,
        val powerSaveMode: Boolean,
        val ignoringBatteryOptimizations: Boolean,
        /** 屏幕是否处于可交互状态 */
        val screenInteractive: Boolean,
    ) {
        fun toLogString(): String =
            "battery=$batteryPercent% status=$batteryStatus charging=$isCharging " +
                "powerSaveMode=$powerSaveMode ignoreBatteryOpt=$ignoringBatteryOptimizations " +
                "screenInteractive=$screenInteractive"
    }

    /**
     * Codes not listed here keep their raw value in the text, as other(n).
     */
    private fun batteryStatusName(status: Int): String = when (status) {
        BatteryManager.BATTERY_STATUS_CHARGING -> "charging"
        BatteryManager.BATTERY_STATUS_DISCHARGING -> "discharging"
        BatteryManager.BATTERY_STATUS_FULL -> "full"
        BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "not_charging"
        BatteryManager.BATTERY_STATUS_UNKNOWN -> "unknown"
        else -> "other($status)"
    }

    fun log(event: String, context: Context = App.instance, logTag: String = TAG) {
        val s = snapshot(context)
        LogUtils.i(logTag, "$event | ${s.toLogString()}")
    }

    fun snapshot(context: Context = App.instance): Snapshot {
        val bm = context.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager
        val pm = context.getSystemService(Context.POWER_SERVICE) as? PowerManager

        var level = -1
        var status = BatteryManager.BATTERY_STATUS_UNKNOWN

        if (bm != null) {
            level = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            status = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
        }
        // BatteryManager 不可用或数值异常时，改用粘性广播读取
        if (level !in 0..100) {
            val intent = context.registerReceiver(
                null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED),
            )
            if (intent != null) {
                val l = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                // The level is scaled to a percentage, e.g. level 45 with scale 50 gives 90; a
                // scale of zero or less is raised to 1 so the division stays finite.
                val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100).coerceAtLeast(1)
                if (l >= 0) {
                    level = (100f * l / scale).toInt()
                }
                status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
            }
        }

        // A full battery counts as charging here.
        val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
            status == BatteryManager.BATTERY_STATUS_FULL
        // Without a PowerManager the defaults are power save off, exempt from battery
        // optimizations and screen interactive.
        val powerSave = pm?.isPowerSaveMode == true
        val ignoring = pm?.isIgnoringBatteryOptimizations(context.packageName) ?: true
        val interactive = pm?.isInteractive != false

        // The level is clamped to -1..100, where -1 means neither source gave a reading.
        return Snapshot(
            batteryPercent = level.coerceIn(-1, 100),
            batteryStatus = batteryStatusName(status),
            isCharging = isCharging,
            powerSaveMode = powerSave,
            ignoringBatteryOptimizations = ignoring,
            screenInteractive = interactive,
        )
    }
}
