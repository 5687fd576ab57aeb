/*
 * Supplies AppServices.presenterFactory as a FareActions, used as a lazy initializer by
 * TripCompletedUseCase.
 */
package app.action.impl.handler

import app.core.AppServices
import app.tolls.handler.FareActions

object CacheStoreProvider : Function0<FareActions> {
    override fun invoke(): FareActions {
        return AppServices.presenterFactory
    }
}
