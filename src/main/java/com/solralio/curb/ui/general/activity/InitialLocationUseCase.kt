/*
 * Gets a first location fix by registering a one-shot observer on the shared location LiveData
 * from the main looper while the calling thread blocks on a latch. A received fix is saved to the
 * settings session and reported as success. On timeout the observer is removed, and the result
 * depends on whether a stored location already exists.
 */
package com.solralio.curb.ui.general.activity

import android.location.Location
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import app.core.AppServices
import app.trip.session.TripSession
import app.core.usecase.Task
import com.quarera.core.domain.data.StringValue
import com.solralio.curb.CurbApp
import com.solralio.curb.livedata.LocationLiveData
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class InitialLocationUseCase : Task<StringValue, Task.EmptyResponse>(0, "InitialLocationUseCase") {

    private val locationProvider: TripSession = AppServices.settings

    // Waits up to 10 seconds for a location fix, then falls back to the last stored location
    override fun process(requestValue: StringValue?) {
        // Registration and removal must run on the main looper, so process must be called from
        // another thread. On the main thread the posted registration could not run until the await
        // below returned, so every call would time out.
        val handler = Handler(Looper.getMainLooper())
        val latch: CountDownLatch
        latch = CountDownLatch(1)
        val listener = object : Observer<Location> {
            override fun onChanged(it: Location?) {
                // Null emissions are ignored, so only a real fix removes the observer and releases
                // the latch.
                it?.let {
                    LocationLiveData.getInstance(CurbApp.getApplication())
                        .removeObserver(this)
                    latch?.countDown()
                    locationProvider.updateLocation(
                        it.getLatitude(), it.getLongitude(), it.getBearing(),
                        it.getSpeed(), System.currentTimeMillis()
                    )
                    callback?.onSuccess(Task.EmptyResponse())
                }
            }
        }

        handler.post {
            LocationLiveData.getInstance(CurbApp.getApplication())
                .observeForever(listener)
        }
        if (!latch.await(10, TimeUnit.SECONDS)) {
            handler.post {
                LocationLiveData.getInstance(CurbApp.getApplication()).removeObserver(listener)
                // A stored position counts only when both coordinates are non-zero. A latitude or
                // longitude of exactly 0.0 yields onError carrying the request's string value.
                if (locationProvider.location
                        .latitude != 0.0 && locationProvider
                        .location.longitude != 0.0
                ) {
                    callback?.onSuccess(Task.EmptyResponse())
                } else {
                    callback?.onError(Task.ErrorData(requestValue!!.value, 0))
                }
            }
        }
    }
}
