package com.solralio.curb.trip2

import app.core.AppServices
import app.core.usecase.Task
import app.ride.MeterController
import app.ride.RideObserver
import app.ride.RideRepository
import app.ride.RideUpdater
import app.ride.TripControl
import app.trip.session.TripSession
import com.quarera.core.domain.data.SealedContainer

/**
 * Closes the current ride: its card or cash details are logged, the fare container is put back, then
 * the session and stored rides are cleared and the meter restarts.
 */
class FinishTripUseCase : Task<FinishTripUseCase.FinishPaymentRequestValues, Task.EmptyResponse>(0, "FinishTripUseCase") {
    private val tripStore: RideRepository by lazy { AppServices.rideController }
    private val rideInfo: TripSession by lazy { AppServices.settings }
    private val cleanup: MeterController by lazy { AppServices.distanceController }
    private val logger: RideUpdater by lazy { AppServices.mposLibController }
    private val driverStatus: TripControl by lazy { AppServices.tripHistoryController }
    private val tripFinalizer: RideObserver by lazy { AppServices.availabilityController }

    data class FinishPaymentRequestValues(val streetHailTripLogDetails: SealedContainer) : Task.RequestValue

    override fun process(value: FinishPaymentRequestValues?) {
        // A null request or null details makes this a no-op.
        if (value != null && value.streetHailTripLogDetails != null) {
            val uniqueID = rideInfo.rideId
            // Read while rideInfo still refers to the finished ride, before resetTrip and
            // clearRides run.
            val fareDetails = tripStore.findRide(uniqueID).container
            logger.onUpdate(rideInfo.rideId!!, value.streetHailTripLogDetails)

            tripFinalizer.onRideStarted()

            // Keep the fare container of the finished ride
            tripStore.setRideContainer(rideInfo.rideId!!, fareDetails)
            rideInfo.resetTrip()
            tripStore.clearRides()
            cleanup.start()
            driverStatus.setVisible(true)
        }
    }

}
