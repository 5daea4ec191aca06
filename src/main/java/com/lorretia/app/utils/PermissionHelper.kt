/*
 * Stores in private SharedPreferences which permissions have been requested, keyed by the
 * permission string. It combines that flag with the current grant state and the rationale check to
 * spot a permanently denied permission. Callers must call markPermissionRequested whenever they
 * request a permission. Otherwise isPermissionDeniedPermanently always returns false for it.
 */
package com.lorretia.app.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionHelper {
    private const val PREF_NAME = "permission_prefs"

    // 检查是否已请求过某个权限
    fun hasRequestedPermission(context: Context, permission: String): Boolean {
        val sharedPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        return sharedPref.getBoolean(permission, false)
    }

    // 检查权限是否被永久拒绝（需同时满足：已请求 + 当前拒绝 + 不应再解释）
    fun isPermissionDeniedPermanently(activity: Activity, permission: String): Boolean {
        val hasRequested = hasRequestedPermission(activity, permission)
        // The rationale check is also false before the first request. Without the stored flag, a
        // permission that was never asked for would look permanently denied.
        if (!hasRequested) return false

        val isDenied = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED
        val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

        return isDenied && !shouldShowRationale
    }

    // 标记已请求权限
    fun markPermissionRequested(context: Context, permission: String) {
        val sharedPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        with(sharedPref.edit()) {
            putBoolean(permission, true)
            // apply writes to disk in the background, but a later hasRequestedPermission call sees
            // the new value at once.
            apply()
        }
    }
}
