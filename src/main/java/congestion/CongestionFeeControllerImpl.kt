/*
 * Detects whether a trip incurs a congestion fee: a pickup inside the market polygon starts
 * tracking, and each later location inside the congestion polygon records the fee, position and
 * time in the fee store until dropoff or cancel ends tracking. Both flags are read from
 * PrefsManager on each access rather than held in fields. Calls are expected in the order
 * setEnabled(true), showTrip, showLocation any number of times, then showTripDetails or onCancel.
 */
package congestion

import app.core.AppServices
import app.trip.session.TripSession
import app.trip.store.FeeStore
import app.trip.ui.TripScreen
import app.CurbLogger
import app.analytics.PolygonContainment
import com.quarera.core.domain.data.LocationPoint
import app.prefs.PrefsManager

internal class CongestionFeeControllerImpl : TripScreen {

    private val feeRepository: FeeStore by lazy {
        AppServices.congestionFeeRepository
    }

    private val stateStore: TripSession by lazy {
        AppServices.settings
    }

    private val isCongestionEnabled: Boolean
        get() = PrefsManager.getInstance().getBooleanOrDefault("is_congestion_enabled", false)

    private val isTrackingCongestion: Boolean
        get() = PrefsManager.getInstance().getBooleanOrDefault("is_tracking_congestion", false)

    private fun startTracking() {
        CurbLogger.log("CongestionFeeControllerImpl","startTracking")
        PrefsManager.getInstance().putBoolean("is_tracking_congestion", true)
    }

    private fun stopTracking() {
        CurbLogger.log("CongestionFeeControllerImpl","stopTracking")
        PrefsManager.getInstance().putBoolean("is_tracking_congestion", false)
        // Clearing the enabled flag as well means no later pickup starts tracking until
        // setEnabled(true) runs again.
        PrefsManager.getInstance().putBoolean("is_congestion_enabled", false)
    }

    // Pickup location
    override fun showTrip(location: LocationPoint) {
        if(!isCongestionEnabled){
            CurbLogger.log("onPickup, congestion fee is NOT enabled")
            return
        }

        val res = feeRepository.feeResponse
        // Without loaded fee data the pickup is ignored and tracking does not start.
        if(res != null) {
            val inside =
                PolygonContainment.isInside(location, res.congestionFeeData.marketPolygon, true)
            if (inside) {
                startTracking()
                // The pickup point is then checked against the congestion polygon, so a pickup
                // already inside it records the fee at once.
                showLocation(location.latitude, location.longitude)
            }else{
                CurbLogger.log("onPickup, location is not in market polygon")
            }
        }
    }

    override fun hideTrip() {
        // Re-checks the location held by the session, so the fee can be recorded without a new
        // location update.
        if(isTrackingCongestion) {
            //get current location
            val location = stateStore.location
            CurbLogger.log("CongestionFeeControllerImpl","restoreState, check current location, lat: ${location.latitude}, lon: ${location.longitude}")
            showLocation(location.latitude, location.longitude)
        }
    }

    // Cache location if tracking congestion
    override fun showLocation(lat: Double, lon: Double) {
        if(!isTrackingCongestion) {
            return
        }
        val res = feeRepository.feeResponse
        if(res != null) {
            val inside =
                PolygonContainment.isInside(LocationPoint(lat, lon), res.congestionFeeData.congestionPolygon, true)
            if (inside) {
                // Each hit overwrites the previous one, so the store keeps only the latest
                // position and time inside the congestion polygon; a point outside leaves earlier
                // data untouched.
                feeRepository.update(res.congestionFeeData.feeAmount, lat, lon, System.currentTimeMillis())
            }
        }
    }

    // Dropoff location, if location detected and outside of market polygon, reset congestion fee data
    override fun showTripDetails(location: LocationPoint) {
        if( !isCongestionEnabled || !isTrackingCongestion){
            CurbLogger.log("onDropoff, congestion fee is NOT ${if(!isCongestionEnabled) "enabled" else "tracking"}")
            // Clears any detected fee data whenever tracking is off at dropoff.
            feeRepository.refresh()
        } else {
            val res = feeRepository.feeResponse
            if(res != null) {
                val inside =
                    PolygonContainment.isInside(
                        LocationPoint(location.latitude, location.longitude),
                        res.congestionFeeData.marketPolygon, true)

                if (inside) {
                    CurbLogger.log("onDropoff, check dropoff location")
                    // A final check at the dropoff point: if it lies in the congestion polygon,
                    // the fee is recorded with the dropoff time.
                    showLocation(location.latitude, location.longitude)
                }else{
                    CurbLogger.log("onDropoff, trip" +
                            " finished outside the marketPolygon," +
                            " lat: ${location.latitude}," +
                            " lon: ${location.longitude}," +
                            " congestion fee won't apply")
                    feeRepository.refresh()
                }
                // Runs after both branches, so the next trip starts with tracking and enabled both
                // off.
                stopTracking()
            }
        }
    }

    override fun onCancel() {
        stopTracking()
        // Cancel keeps no fee: the detected data is removed, though the loaded fee response stays.
        feeRepository.refresh()
    }

    override fun setEnabled(enabled: Boolean) {
        CurbLogger.log("CongestionFeeControllerImpl", "setEnabled: $enabled")
        PrefsManager.getInstance().putBoolean("is_congestion_enabled", enabled)
    }

}
