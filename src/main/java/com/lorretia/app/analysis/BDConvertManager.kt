/*
 * Initializes the AppUtils SDK at most once per process, and only after privacy consent. It uses a
 * volatile flag with double-checked locking, and builds a config that reads the Android ID lazily
 * through GrowthAndroidIdResolver and injects an already cached OAID.
 */
package com.lorretia.app.analysis

import android.app.Activity
import android.app.Application
import android.content.Context
import app.util.AppUtils
import com.lorretia.app.isAgreePrivacy
import com.lorretia.app.utils.LogUtils
import u5.a_2

object BDConvertManager {

    private const val TAG = "BDConvertManager"

    @Volatile
    private var initialized = false

    fun initIfNeeded(context: Context, activity: Activity? = null) {

        if (!isAgreePrivacy()) return
        // Lock-free fast path. The volatile write makes a finished init visible to other threads,
        // and the re-check inside the lock stops concurrent callers from initializing twice.
        if (initialized) return

        synchronized(this) {
            if (initialized) return
            try {
                val config = buildConfig()
                val ctx = context.applicationContext as Application
                // A live activity is preferred, and otherwise the application context is used.
                if (activity != null && !activity.isFinishing) {
                    AppUtils.initWithActivity(context, config, activity)
                } else {
                    AppUtils.initWithApplication(ctx, config)
                }


                initialized = true
                LogUtils.i(TAG, "init success activity=${activity?.javaClass?.simpleName}")

            } catch (e: Exception) {
                LogUtils.e(TAG, "init failed: ${e.message}")
            }
        }
    }

    private fun buildConfig(): a_2 {
        val config = a_2()
        config.a = true
        config.b = false
        config.c = true
        config.d = true
        config.f = v5.a_2 {  GrowthAndroidIdResolver.resolveRawAndroidId() }

        // 命中缓存则直接注入
        val preloadOaid = GrowthOaidResolver.currentRaw()
        // Only a non-empty cached OAID is attached. Otherwise e is left unset.
        if (preloadOaid.isNotEmpty()) {
            config.e = v5.b_2 { preloadOaid }
        }
        return config
    }
}
