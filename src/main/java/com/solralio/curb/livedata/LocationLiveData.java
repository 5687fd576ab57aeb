/*
 * Streams device location from the fused location provider through one shared LiveData. Updates
 * are requested when the LiveData gains an active observer and removed when it has none, which
 * also clears the held value. Fixes arrive on the main looper at an inner callback, which
 * publishes only when latitude or longitude differs from the current value. Without location
 * permission no request is made, only a log entry.
 */
package com.solralio.curb.livedata;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.quarera.driver.basic.helper.PermissionHelper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import app.base.BaseApplication;
import app.CurbLogger;

public class LocationLiveData extends LiveData<Location> {

    /**
     * Created on the first getInstance call and returned by every later one; a context passed to
     * later calls is ignored.
     */
    private static LocationLiveData INSTANCE;
    private final FusedLocationProviderClient client;

    private LocationLiveData(Context context) {
        CurbLogger.INSTANCE.logDebug("LocationLiveData", "LocationLiveData created");
        client = LocationServices.getFusedLocationProviderClient(context);
    }

    public static LocationLiveData getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new LocationLiveData(context.getApplicationContext());
        }
        return INSTANCE;
    }

    /**
     * The same callback object is passed to both requestLocationUpdates and removeLocationUpdates,
     * which is how the removal finds the registration to cancel.
     */
    private LocationCallback callback = new LocationUpdateCallback();

    @Override
    protected void onActive() {
        startLocationUpdates();
    }

    @Override
    protected void onInactive() {
        // Clearing the value makes the first fix after reactivation always publish, because the
        // callback treats a null value as changed.
        setValue(null);
        LocationCallback _callback = callback;
        if (_callback != null) {
            client.removeLocationUpdates(_callback);
        }
    }

    public void startLocationUpdates() {
        if (!PermissionHelper.hasLocationPermission(BaseApplication.getContext())) {
            CurbLogger.INSTANCE.logInfo("LocationLiveData", "Location updates won't be started due to denied location permission");
            return;
        }
        LocationRequest request = LocationRequest.create();
        // Fixes come about every 5 s, never faster than every 2.5 s, and only after 10 m of
        // movement; 100 is the high accuracy priority.
        request.setSmallestDisplacement(10f);
        request.setInterval(5000);
        request.setFastestInterval(2500);
        request.setPriority(100);
        CurbLogger.INSTANCE.logDebug("LocationLiveData", "START TRACKING LOCATION");
        // Main looper delivery lets the callback use setValue, which must run on the main thread.
        client.requestLocationUpdates(request, callback, Looper.getMainLooper());
    }

    class LocationUpdateCallback extends LocationCallback {

        @Override
        public void onLocationResult(LocationResult locationResult) {
            CurbLogger.INSTANCE.logDebug("LocationLiveData", "Got location from GooglePlayServices");

            Location location = locationResult.getLastLocation();
            if (location != null) {
                // Only publish when the position actually changed
                if (LocationLiveData.this.getValue() == null ||
                        LocationLiveData.this.getValue().getLatitude() != location.getLatitude() ||
                        LocationLiveData.this.getValue().getLongitude() != location.getLongitude()) {
                    // For example, a stored fix at 40.0, -73.0 followed by a newer fix at 40.0,
                    // -73.0 is dropped, while 40.0001, -73.0 is published.
                    LocationLiveData.this.setValue(location);
                }
            }
        }
    }

}
