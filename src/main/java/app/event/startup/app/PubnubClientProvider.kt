/*
 * Supplies AppServices.availabilityController as the RideObserver used when the app restarts.
 */
package app.event.startup.app

import app.core.AppServices
import app.ride.RideObserver

object PubnubClientProvider : Function0<RideObserver> {
    override fun invoke(): RideObserver {
        return AppServices.availabilityController
    }
}
