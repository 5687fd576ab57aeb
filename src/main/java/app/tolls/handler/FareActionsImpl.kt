/*
 * Implements each FareActions call by running a task object obtained from the tracker through the
 * task handler's execute2 with a LogCallback. Sends wrap the session id and FareContainer in a
 * MeterContainer, while requests pass an empty request value. Both collaborators are resolved
 * lazily from AppServices on first call, and no call returns a result to its caller.
 */
package app.tolls.handler

import app.core.AppServices
import app.core.UseCaseHandler
import app.core.callback.LogCallback
import app.core.usecase.Task
import j.c.b.handler.ScreenFactory
import com.quarera.core.domain.data.MeterContainer
import com.solralio.curb.trip.FareContainer

internal class FareActionsImpl : FareActions {

    /**
     * The UseCaseHandler that executes every task below.
     */
    private val rideService: UseCaseHandler by lazy { AppServices.taskHandler }

    /**
     * The ScreenFactory whose getters supply the task each method runs.
     */
    private val sessionService: ScreenFactory by lazy { AppServices.tracker }

    override fun requestRides() {
        rideService.execute2(
            sessionService.getHandlers(),
            Task.EmptyRequestValue(),
            LogCallback()
        )
    }

    override fun sendFareDetails(sessionId: String, params: FareContainer) {
        rideService.execute2(
            sessionService.getDisplayScreen(),
            MeterContainer(sessionId, params),
            LogCallback()
        )
    }

    override fun requestFareDetails() {
        rideService.execute2(
            sessionService.getConfirmScreen(),
            Task.EmptyRequestValue(),
            LogCallback()
        )
    }

    override fun sendTripDetails(sessionId: String, params: FareContainer) {
        rideService.execute2(
            sessionService.getSummaryScreen(),
            MeterContainer(sessionId, params),
            LogCallback()
        )
    }

    /**
     * Fare summaries go through the task from getErrorScreen, wrapped the same way as
     * sendFareDetails.
     */
    override fun sendFareSummary(sessionId: String, params: FareContainer) {
        rideService.execute2(
            sessionService.getErrorScreen(),
            MeterContainer(sessionId, params),
            LogCallback()
        )
    }

    override fun requestTrips() {
        rideService.execute2(
            sessionService.getInputScreen(),
            Task.EmptyRequestValue(),
            LogCallback()
        )
    }

}
