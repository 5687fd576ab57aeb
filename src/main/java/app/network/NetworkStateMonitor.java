/*
 * Watches Android connectivity for cellular or Wi-Fi networks and mirrors the result into
 * StatusLiveData's internet flag. register marks the status disconnected up front when nothing is
 * connected, then lets the callbacks track each network. onAvailable adds a network and marks the
 * status connected, while onLost removes one and marks it disconnected only once none remain.
 * StatusLiveData.init must already have run, or the first status update throws.
 */
package app.network;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import app.driver.status.StatusLiveData;
import app.power.NetworkUtils;

import com.quarera.driver.basic.helper.StatePrefs;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class NetworkStateMonitor extends ConnectivityManager.NetworkCallback {

    private final NetworkRequest request;

    /**
     * ConnectivityManager delivers callbacks on its own thread, so this set is a synchronized
     * wrapper; each add, remove, isEmpty and clear call takes its lock.
     */
    private final Set<Network> available = Collections.synchronizedSet(new HashSet<Network>());

    public NetworkStateMonitor() {
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        // When a request has several transport types, a network matches if it has any one of them,
        // so either a cellular or a Wi-Fi network counts.
        this.request = builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();
    }

    public void unregister(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            cm.unregisterNetworkCallback(this);
            // Clearing the set lets a later register start from empty.
            available.clear();
        }
    }

    public void register(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            if (!NetworkUtils.isNetworkConnected(context)) {
                StatusLiveData.setInternetDisconnected();
            }
            cm.registerNetworkCallback(this.request, this);
        }
    }

    @Override
    public void onAvailable(Network network) {
        available.add(network);
        StatusLiveData.setInternetConnected();
        if (!StatusLiveData.isPubnubConnected()) {
            StatePrefs.isOnline();
        }
    }


    @Override
    public void onLost(Network network) {
        super.onLost(network);
        // Example: with Wi-Fi and cellular both up, losing Wi-Fi leaves one entry and the status
        // stays connected. Losing cellular next empties the set and marks the status disconnected.
        available.remove(network);
        if (available.isEmpty()) {
            StatusLiveData.setInternetDisconnected();
        }
    }
}
