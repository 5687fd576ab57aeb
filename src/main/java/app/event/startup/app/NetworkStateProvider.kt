/*
 * Supplies AppServices.settings as the TripSession whose isCancelled flag StartAppUseCase checks.
 */
package app.event.startup.app

import app.core.AppServices
import app.trip.session.TripSession

object NetworkStateProvider : Function0<TripSession> {
    override fun invoke(): TripSession {
        return AppServices.settings
    }
}
