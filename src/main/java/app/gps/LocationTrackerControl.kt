/*
 * Starts and stops GPS tracking when the polling control is shown or hidden. It does this by
 * starting GpsTracker's timer and adding it as a permanent observer of the location LiveData, or
 * by stopping the timer and removing the observer.
 */
package app.gps

import android.os.Handler
import android.os.Looper
import app.base.BaseApplication
import app.core.CoreLogger
import app.ride.PollingControl
import com.solralio.curb.livedata.LocationLiveData

class LocationTrackerControl : PollingControl {

    override fun onShow() {
        CoreLogger.logDebug("GPS", "Start track location")
        // Posted to the main looper because LiveData's observeForever and removeObserver must be
        // called on the main thread.
        Handler(Looper.getMainLooper()).post {
            GpsTracker.start()
            LocationLiveData.getInstance(BaseApplication.getContext()).observeForever(GpsTracker)
        }
    }

    override fun onHide() {
        CoreLogger.logDebug("GPS", "Stop track location")
        Handler(Looper.getMainLooper()).post {
            GpsTracker.stop()
            LocationLiveData.getInstance(BaseApplication.getContext()).removeObserver(GpsTracker)
        }
    }
}
