/*
 * Publishes whether any network with internet capability is reachable, as a LiveData that only
 * tracks while observed. On activation it seeds a value from the active network and then registers
 * a callback. Callbacks add or remove networks in a shared set, and the value is true while that
 * set is nonempty. Every set access is synchronized, and values go out through postValue.
 * Deactivation unregisters the callback and empties the set.
 */
package com.lorretia.app.ui.audio

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import androidx.lifecycle.LiveData

import com.lorretia.app.utils.LocalLogHook

import java.util.HashSet

class NetworkStateMonitor(
    context: Context,
    private val pageLabel: String? = null
) : LiveData<Boolean>() {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Networks currently counted as online; the results of add and remove tell whether membership
     * actually changed.
     */
    private val onlineNetworks = HashSet<Network>()
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            updateMembership(network = network, online = true)
        }

        // A network that loses internet capability is removed here even though it has not been
        // lost.
        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            val hasInternet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            updateMembership(network = network, online = hasInternet)
        }

        override fun onLost(network: Network) {
            updateMembership(network = network, online = false)
        }
    }

    /**
     * Only a real change is logged and posted, so repeated reports stay quiet; reason is empty for
     * callback updates.
     */
    private fun emitOnlineState(nowOnline: Boolean, reason: String = "") {
        if (value == nowOnline) {
            return
        }
        pageLabel?.let {
            LocalLogHook.logAction(
                it,
                if (nowOnline) "network_online" else "network_offline",
                reason
            )
        }
        postValue(nowOnline)
    }

    private fun registerCallback() {
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(request, networkCallback)
    }

    @SuppressLint("MissingPermission")
    private fun seedInitialState() {
        val activeNetwork = connectivityManager.activeNetwork
        val capabilities = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
        val hasInternet =
            capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        if (hasInternet && activeNetwork != null) {
            synchronized(onlineNetworks) {
                onlineNetworks.add(activeNetwork)
            }
        }
        // Both an online and an offline start set a value here.
        emitOnlineState(hasInternet, "initial")
    }

    /**
     * Example: with networks A and B in the set, losing A leaves B, so true is computed and then
     * dropped as unchanged. A repeated add of A returns false and stops here.
     */
    private fun updateMembership(network: Network, online: Boolean) {
        val changed: Boolean = synchronized(onlineNetworks) {
            if (online) {
                onlineNetworks.add(network)
            } else {
                onlineNetworks.remove(network)
            }
        }
        if (!changed) {
            return
        }
        val hasOnlineNetwork: Boolean = synchronized(onlineNetworks) {
            onlineNetworks.isNotEmpty()
        }
        emitOnlineState(hasOnlineNetwork)
    }

    override fun onActive() {
        super.onActive()
        // Seeding first puts the active network in the set, so a later onAvailable for it changes
        // nothing.
        seedInitialState()
        registerCallback()
    }

    override fun onInactive() {
        super.onInactive()
        try {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (e: IllegalArgumentException) {
            // Callback was not registered
        }
        // Emptying the set makes the next activation start from a fresh seed rather than stale
        // members.
        synchronized(onlineNetworks) {
            onlineNetworks.clear()
        }
    }
}
