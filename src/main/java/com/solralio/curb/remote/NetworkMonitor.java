/*
 * Tracks which cellular or Wi-Fi networks are up and pushes connected or disconnected state to
 * StatusLiveData. registerCallback starts the events; unregisterCallback stops them and forgets
 * the tracked set.
 */
package com.solralio.curb.remote;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import app.driver.status.StatusLiveData;
import app.power.NetworkUtils;

import com.quarera.driver.basic.helper.StatePrefs;
import com.solralio.curb.availability.VehicleAvailabilityManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@TargetApi(21)
public class NetworkMonitor extends ConnectivityManager.NetworkCallback {

    private final NetworkRequest networkRequest;

    /**
     * Holds networks reported by onAvailable and not yet lost; it is synchronized because system
     * callbacks and unregisterCallback may arrive on different threads.
     */
    private final Set<Network> available = Collections.synchronizedSet(new HashSet<Network>());

    public NetworkMonitor() {
        networkRequest = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();
    }

    public void unregisterCallback(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(this);
            available.clear();
        }
    }

    public void registerCallback(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            // With no connection at registration no onAvailable follows, so nothing else would
            // mark the status disconnected; this sets it up front.
            if (!NetworkUtils.isNetworkConnected(context)) {
                StatusLiveData.setInternetDisconnected();
            }

            connectivityManager.registerNetworkCallback(networkRequest, this);
        }
    }

    @Override
    public void onAvailable(Network network) {
        available.add(network);
        StatusLiveData.setInternetConnected();
        // check if need to enable Driver
        if (!StatusLiveData.isPubnubConnected() && StatePrefs.isOnline()) {
            VehicleAvailabilityManager.getInstance().resumeOnline();
        }
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        available.remove(network);
        // Losing one network while another remains keeps the state connected: if Wi-Fi drops with
        // cellular still up, the set holds one entry and nothing changes.
        if (available.isEmpty()) {
            StatusLiveData.setInternetDisconnected();
        }
    }
}
