/*
 * Context and Activity helpers that check whether the network can reach the internet and whether a
 * runtime permission has been refused for good.
 */
package com.lorretia.app.ext

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * 判断网络是否可用
 */
fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // Returns false when there is no active network or no capabilities for it.
    val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false

    // Both capabilities are required, so a connected network that has not passed the system's
    // connectivity validation counts as unavailable.
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
}

fun Activity.isPermissionDeniedPermanently(permission: String): Boolean {
    val isGranted =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
    // The rationale flag is also false before the permission has ever been requested, so this
    // returns true in that case too.
    return !isGranted && !shouldShowRationale
}
