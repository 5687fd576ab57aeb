/*
 * Keeps a single network callback registered while the count of unmatched enable calls is above
 * zero. Each time a network with internet access becomes available, it launches the controller's
 * resend on the IO dispatcher.
 */
package com.quarera.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Sends the offline queue again whenever a network with internet access becomes available. It
 * listens while at least one activity is started: enable and disable are counted.
 */
class NetworkConnectivityCallback : ConnectivityManager.NetworkCallback() {

    private var started = 0

    @Synchronized
    fun enable(context: Context) {
        // Registers only when the count steps from 0 to 1. For example, enable, enable, disable
        // leaves the count at 1 and the callback still registered.
        if (started++ == 0) {
            connectivityManager(context).registerNetworkCallback(
                NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build(),
                this
            )
        }
    }

    @Synchronized
    fun disable(context: Context) {
        // The started > 0 check stops an extra disable from pushing the count below zero or
        // unregistering a callback that was never registered.
        if (started > 0 && --started == 0) {
            connectivityManager(context).unregisterNetworkCallback(this)
        }
    }

    override fun onAvailable(network: Network) {
        log("Network is available, resending offline queue")
        // Uses a new scope for each event, so the resend is tied to no lifecycle and onAvailable
        // returns at once.
        CoroutineScope(Dispatchers.IO).launch {
            InternalDependencies.controller.resend()
        }
    }

    private fun connectivityManager(context: Context): ConnectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}
