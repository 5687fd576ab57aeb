/*
 * Loads the list of upcoming rides and publishes the loading state, the list or an error to
 * ItemListLiveData. The constructor subscribes to BooleanStateLiveData, so any true value,
 * including the one onDestroy sets, starts a load through onCreate. onCreate runs the load on the
 * main thread. The loading flag stops a second request from starting while one is in flight.
 */
package com.solralio.curb.reports.history

import android.widget.Toast
import app.base.BaseApplication
import com.solralio.curb.dto.UpcomingRide
import com.solralio.curb.remote.request.UpcomingTripsRequest
import com.solralio.curb.driver.R
import com.solralio.curb.network.core.RequestManager
import com.solralio.curb.request.callback.LoggingCallback
import com.solralio.curb.viewmodel.payment.BooleanStateLiveData
import com.solralio.curb.viewmodel.payment.ItemListLiveData
import app.ride.ScreenLifecycle
import app.CurbLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UpcomingRidesController : ScreenLifecycle {

    private var loading = false

    init {
        // observeForever is not tied to any lifecycle owner, so this observer receives every
        // change to the value.
        BooleanStateLiveData.observeForever { requested ->
            if (requested == true) {
                onCreate()
            }
        }
    }

    override fun onCreate() {
        GlobalScope.launch(Dispatchers.Main) {
            loadUpcomingRides()
        }
    }

    override fun onDestroy() {
        // Assigning value must happen on the main thread. The true value reaches the observer
        // above and triggers another load.
        BooleanStateLiveData.value = true
    }

    private fun loadUpcomingRides() {
        if (loading) {
            return
        }
        ItemListLiveData.reloadLoading()
        loading = true
        val requestManager = RequestManager.getInstance()
        val request = UpcomingTripsRequest(
            BaseApplication.getContext().getString(R.string.efleet_api_key),
            BaseApplication.getContext().getString(R.string.efleet_api_token)
        )
        requestManager.execute(request, object : LoggingCallback<List<UpcomingRide>>() {
            override fun onError(error: String) {
                // Both callbacks clear the flag before publishing, so a later onCreate can load
                // again.
                loading = false
                ItemListLiveData.postError(null, error)
                CurbLogger.logInfo(
                    UpcomingRidesController::class.simpleName!!,
                    "Failed to load upcoming rides: $error"
                )
                Toast.makeText(
                    BaseApplication.getContext(),
                    BaseApplication.getContext().getString(R.string.failed_to_load_trip_history),
                    Toast.LENGTH_LONG
                ).show()
            }

            override fun onSuccess(response: List<UpcomingRide>) {
                loading = false
                ItemListLiveData.postCompleted(response)
            }
        })
    }
}
