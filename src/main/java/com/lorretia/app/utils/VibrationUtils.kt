/*
 * Fires a one-shot vibration through the system Vibrator service, or cancels it; both calls look
 * up the service from the given Context each time.
 */
package com.lorretia.app.utils

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

object VibrationUtils {
    /**
     * 获取系统 Vibrator 服务
     */
    private fun getVibrator(context: Context): Vibrator? {
        return context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
    }

    /**
     * 触发震动
     * @param durationMillis Long，震动时长（毫秒）
     */
    @JvmOverloads
    fun vibrate(context: Context, durationMillis: Long = 20, amplitude: Int = VibrationEffect.DEFAULT_AMPLITUDE) {
        // Returns quietly when the service is missing or the device has no vibrator.
        val vibrator = getVibrator(context) ?: return

        if (!vibrator.hasVibrator()) return

        // Exceptions, such as a duration or amplitude that createOneShot rejects, are only
        // printed; below API 26 no vibration is started.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val effect = VibrationEffect.createOneShot(durationMillis, amplitude)
                vibrator.vibrate(effect)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun cancel(context: Context) {
        getVibrator(context)?.cancel()
    }
}
