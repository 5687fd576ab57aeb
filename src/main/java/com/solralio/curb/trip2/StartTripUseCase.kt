/*
 * Starts a street-hail trip and blocks the calling thread until the cab status turns HIRED.
 * execute marks the shared fleet state as trip-starting and resets the fare and zone stores.
 * prepareTrip then gives the session a fresh random id and, when a cab status exists, adds a ride
 * seeded from it. A HiredStateListener added to the shared listener list releases a latch that
 * holds execute. The finally block removes that listener and clears the starting flag whatever the
 * outcome.
 */
package com.solralio.curb.trip2

import androidx.lifecycle.Observer
import app.CurbLogger
import app.core.AppServices
import app.ride.LocationTracker
import app.ride.MeterController
import app.ride.RideRepository
import app.trip.session.TripSession
import app.trip.store.FareStore
import app.trip.store.ZoneStore
import com.solralio.curb.AppInitializer
import com.solralio.curb.trip.FareDetails
import com.solralio.curb.efleet.EfleetRegistry
import com.solralio.curb.efleet.TripEventListener
import com.solralio.curb.efleet.cab.CabState
import com.solralio.curb.efleet.cab.CabStatus
import com.solralio.curb.efleet.state.EfleetState
import java.math.BigDecimal
import java.util.UUID
import java.util.concurrent.CountDownLatch

class StartTripUseCase : BaseTripUseCase("StartTripUseCase") {

    /**
     * Each service is resolved lazily on first use from the shared registries.
     */
    private val rideInfo: TripSession by lazy { AppServices.settings }
    private val tripStore: RideRepository by lazy { AppServices.rideController }
    private val cleanup: MeterController by lazy { AppServices.distanceController }
    private val startHelper: LocationTracker by lazy { AppServices.tollsController }
    private val sessionManager: FareStore by lazy { AppServices.tollsRepository }
    private val locationSource: ZoneStore by lazy { AppServices.extrasRepository }
    private val tripTimer: TripEventListener by lazy { EfleetRegistry.tripEventListener }
    private val tag = "StartTripUseCase"

    private fun prepareTrip() {
        // One random id serves as vehicle number, trip id and the ride's key in the repository.
        val uuid = UUID.randomUUID().toString()
        rideInfo.vehicleNumber = uuid
        rideInfo.tripId = uuid
        val data: CabStatus? = EfleetState.instance.cabStatus
        if (data != null) {
            // The fare starts at zero, and a NaN distance is stored as zero because converting NaN
            // to BigDecimal throws.
            val details =  FareDetails(
                /* fare = */ BigDecimal.ZERO,
                /* longitude */ data.longitude.toBigDecimal(),
                /* latitude */ data.latitude.toBigDecimal(),
                /* distance */ (data.distance.takeIf { !it.isNaN() } ?: 0.0).toBigDecimal(),
                /* tip = */ data.amount.toBigDecimal(),
                null
            )
            tripStore.addRide(uuid, details, data.zoneId, data.passengerCount)
        }
        tripStore.deselectRide(rideInfo.rideId)
        // The meter stops only when the repository holds no rides after the deselect.
        if (!tripStore.hasRides()) {
            cleanup.stop()
        }
        startHelper.requestPermission()
    }

    /**
     * Releases the latch on the first HIRED status, or on a null one (the meter is gone: its error
     * or disconnect), then unregisters so it counts down once.
     */
    inner class HiredStateListener(private val latch: CountDownLatch) : Observer<CabStatus?> {
        override fun onChanged(status: CabStatus?) {
            if (status != null) {
                CurbLogger.logDebug(tag, "usecase wait hired state")
                if (status.status == CabState.HIRED) {
                    AppInitializer.holder.listeners.remove(this)
                    latch.countDown()
                    CurbLogger.logDebug(tag, "usecase awayting interupted")
                }
            } else {
                AppInitializer.holder.listeners.remove(this)
                latch.countDown()
            }
        }
    }

    fun registerListener(latch: CountDownLatch) {
        AppInitializer.holder.listeners.add(HiredStateListener(latch))
    }

    override fun execute() {
        val efleetState = EfleetState.instance
        // If the cab is already hired, this returns at once and skips the resets and the wait.
        if (efleetState.cabStatus?.status == CabState.HIRED) {
            return
        }
        CurbLogger.logDebug(tag, "StartTripUseCase START")
        var listener: HiredStateListener? = null
        try {
            // The flag is set inside try, so the finally block clears it even if a later step
            // throws.
            efleetState.setTripStarting(true)
            sessionManager.resetState()
            locationSource.clear()
            prepareTrip()
            val latch = CountDownLatch(1)
            listener = HiredStateListener(latch)
            AppInitializer.holder.listeners.add(listener)
            // The listener is added before this call, so any status change that follows reaches
            // the latch.
            tripTimer.onTripCancel()
            // Blocks until the cab status reports HIRED or the meter is gone
            latch.await()
        } catch (t: Throwable) {
            CurbLogger.logError(tag, t.toString(), t)
            // Any failure, including an interrupted await, is logged and rethrown wrapped as
            // IllegalStateException.
            throw IllegalStateException("CRASH ON START TRIP", t)
        } finally {
            // Removal here also covers an error before the listener fired, so a failed start
            // leaves no listener behind.
            listener?.let { AppInitializer.holder.listeners.remove(it) }
            efleetState.setTripStarting(false)
        }
        CurbLogger.logDebug(tag, "StartTripUseCase Finish")
    }
}
