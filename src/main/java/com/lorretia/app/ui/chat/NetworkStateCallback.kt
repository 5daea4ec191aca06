/*
 * Mirrors system network availability into the ViewModel's offline flag: onAvailable sets it
 * online, onLost sets it offline.
 */
package com.lorretia.app.ui.chat

import android.net.ConnectivityManager
import android.net.Network

/**
 * 监听系统级网络状态，无网时把页面切到离线态，恢复时切回在线态
 * （onAvailable/onLost 回调都通过 runOnUiThread 切回主线程更新 ViewModel）。
 */
internal class NetworkStateCallback(private val activity: ChatActivity) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        activity.runOnUiThread { markOnline(activity) }
    }

    override fun onLost(network: Network) {
        // Any lost network sets offline, even if another network is still up. Only a later
        // onAvailable clears the flag.
        activity.runOnUiThread { markOffline(activity) }
    }

    private companion object {
        fun markOnline(activity: ChatActivity) {
            activity.viewModel.setOffline(false)
        }

        fun markOffline(activity: ChatActivity) {
            activity.viewModel.setOffline(true)
        }
    }
}
