/*
 * Supplies AppServices.sendMeOfferController as a RideSession, used as the lazy pending timer in
 * TripRequestedUseCase.
 */
package app.action.impl.handler

import app.core.AppServices
import app.ride.RideSession

object PendingTimerProvider : Function0<RideSession> {
    override fun invoke(): RideSession {
        return AppServices.sendMeOfferController
    }
}
