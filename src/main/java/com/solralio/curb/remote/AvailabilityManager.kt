/*
 * Sets the meter status through the remote data source on ride events: available when a ride
 * starts and the driver is online, unavailable when a ride is updated, and nothing when it ends.
 */
package com.solralio.curb.remote

import app.driver.status.StatusLiveData
import app.core.AppServices
import app.ride.RideObserver
import app.terminal.listeners.MeterService

class AvailabilityManager: RideObserver {
    /**
     * Resolved on first use, so AppServices.remoteDataSource must be ready before the first start
     * or update event.
     */
    private val cache: MeterService by lazy { AppServices.remoteDataSource }


    override fun onRideStarted() {
        if (StatusLiveData.isDriverOnline()) {
            cache.setStatus(
                MeterService.MeterStatus.AVAILABLE,
                MeterService.NoopCallback()
            )
        } else {
            fallback()
        }
    }

    override fun onRideUpdated() {
        cache.setStatus(
            MeterService.MeterStatus.UNAVAILABLE,
            MeterService.NoopCallback()
        )
    }

    override fun onRideEnded() {
        //nothing to do
    }

    // Called when the driver is offline; does nothing by default
    fun fallback() {
    }

}
