/*
 * Publishes device locations from the fused location provider as a LiveData. Updates are requested
 * when the LiveData gains an active observer and removed when it has none. Each request passes a
 * permission check and then a location settings check, and only the settings success listener
 * registers the callback. The callback publishes the latest fix only when its coordinates differ
 * from the current value, so repeated fixes at one point do not notify observers.
 */
package app.location

import android.location.Location
import android.os.Looper
import androidx.lifecycle.LiveData
import app.CurbLogger
import app.base.BaseApplication
import com.quarera.driver.basic.helper.PermissionHelper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Live data for location updates.
 */
object LocationLiveData : LiveData<Location>() {

    /**
     * Fused provider to obtain location updates.
     */
    private val fusedClient = FusedLocationProviderClient(BaseApplication.getContext())

    /**
     * Callback to obtain location updates.
     */
    private val callback = LocationUpdateCallback()

    private val tag = LocationLiveData::class.java.simpleName

    /**
     * Triggers LiveData to update.
     *
     * @param location Device location
     */
    private fun publishLocation(location: Location) {
        // The callback runs on the main looper, so the value can be set directly.
        this.value = location
    }

    override fun onActive() {
        requestLocationUpdates()
    }

    override fun onInactive() {
        fusedClient.removeLocationUpdates(callback)
    }

    /**
     * Without location permission this only logs and returns, leaving no updates registered.
     */
    fun requestLocationUpdates() {
        if (!PermissionHelper.hasLocationPermission(BaseApplication.getContext())) {
            CurbLogger.logInfo(tag, "Location updates won't be started due to denied location permission")
            return
        }

        // Asks for high-accuracy fixes about every 5 s, no faster than every 2.5 s, and only after
        // at least 50 m of displacement.
        val locationRequest = LocationRequest().apply {
            interval = 5000
            fastestInterval = 2500
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            smallestDisplacement = 50f
        }

        val builder = LocationSettingsRequest.Builder().apply {
            addLocationRequest(locationRequest)
        }

        val client = LocationServices.getSettingsClient(BaseApplication.getContext())

        client
            .checkLocationSettings(builder.build())
            .addOnSuccessListener(
                LocationLiveData.LocationSettingsSuccessListener(
                    locationRequest
                )
            )
            .addOnFailureListener(LocationSettingsFailureListener)
    }

    /**
     * Success listener for location settings check.
     */
    private class LocationSettingsSuccessListener(
        private val request: LocationRequest
    ) : OnSuccessListener<LocationSettingsResponse> {
        override fun onSuccess(response: LocationSettingsResponse?) {
            CurbLogger.logDebug(tag, "All location settings are satisfied.")

            // Passing the main looper delivers onLocationResult on the main thread, which
            // publishLocation needs.
            fusedClient.requestLocationUpdates(request, callback, Looper.getMainLooper())
        }
    }

    /**
     * Location settings checker failure listener.
     */
    private object LocationSettingsFailureListener : OnFailureListener {
        /**
         * A failed settings check only logs, so no updates are requested for this activation.
         */
        override fun onFailure(e: Exception) {
            CurbLogger.logWarning(tag, "Can't detect current location:", e)
        }
    }

    /**
     * Location update consumer.
     */
    class LocationUpdateCallback : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            result.lastLocation?.let { location ->
                if (value == null || value?.run { latitude != location.latitude || longitude != location.longitude }!!) {
                    publishLocation(location)
                }
            }
        }
    }

}
