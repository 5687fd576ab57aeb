/*
 * Supplies AppServices.congestionFeeController as a TripScreen, used as a lazy initializer by
 * TripCompletedUseCase.
 */
package app.action.impl.handler

import app.core.AppServices
import app.trip.ui.TripScreen

object LocationStoreProvider : Function0<TripScreen> {
    override fun invoke(): TripScreen {
        return AppServices.congestionFeeController
    }
}
