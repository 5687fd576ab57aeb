/*
 * Supplies AppServices.rideController as a RideRepository, used as a lazy initializer by
 * TripCompletedUseCase.
 */
package app.action.impl.handler

import app.core.AppServices
import app.ride.RideRepository

object RideStoreProvider : Function0<RideRepository> {
    override fun invoke(): RideRepository {
        return AppServices.rideController
    }
}
