/*
 * Tears down a completed ride. It records the trip id with type 17 in the chat service, runs the
 * base processing and shows the dialog for the session's ride. It then finishes the fare, clears
 * rides, starts the meter and location controllers, resets the fare store, calls applyPromo for
 * the session, sets online to false, marks the trip failed, reports AVAILABLE and re-allows
 * offers. Every collaborator is looked up lazily from AppServices on first use.
 */
package app.driver.message.handler

import android.os.Handler
import android.os.Looper
import app.broker.task.TaskBroker
import app.core.AppServices
import app.core.CoreLogger
import app.message.usecase.AbstractMessageUseCase
import app.message.usecase.ChatMessageUseCase
import app.ride.LocationTracker
import app.ride.MeterController
import app.ride.RideRepository
import app.terminal.listeners.MeterService
import app.terminal.listeners.TerminalControl
import app.trip.store.FareStore
import com.quarera.core.domain.data.RideMessage2

open class RideCompletedHandler(message: RideMessage2) : ChatMessageUseCase(17, message) {
    private val messengerLazy = lazy { AppServices.remoteDataSource }

    private val messenger: MeterService
        get() = messengerLazy.value

    private val eventBusLazy = lazy { AppServices.metrics }

    private val eventBus: TerminalControl
        get() = eventBusLazy.value

    private val rideManagerLazy = lazy { AppServices.rideController }

    private val rideManager: RideRepository
        get() = rideManagerLazy.value

    private val notifierLazy = lazy { AppServices.tollsRepository }

    private val notifier: FareStore
        get() = notifierLazy.value

    private val sessionLazy = lazy { AppServices.distanceController }

    private val sessionStore: MeterController
        get() = sessionLazy.value

    private val routeManagerLazy = lazy { AppServices.tollsController }

    private val routeManager: LocationTracker
        get() = routeManagerLazy.value

    private val routeCacheLazy = lazy { AppServices.tasksStore }

    private val taskStore: TaskBroker
        get() = routeCacheLazy.value

    override fun process(container: AbstractMessageUseCase.Container?) {
        val logger = CoreLogger
        logger.requireValue(container)
        logger.requireValue(container!!.message)
        // Saved before super.process, with the same trip id that markFailed uses further down.
        chatService.saveWithType(container.message.tripId!!, 17.toByte())
        super.process(container)
        // The ride is looked up while the repository still holds it, before clearRides runs.
        eventBus.showDialog(container.message.sessionId!!, rideManager.findRide(container.message.sessionId).details.rideId)
        eventBus.finishFare()
        rideManager.clearRides()
        sessionStore.start()
        routeManager.start()
        notifier.resetState()
        val appServices = AppServices
        appServices.airportFeesController.applyPromo(container.message.sessionId!!)
        eventBus.setOnline(false)
        chatService.markFailed(container.message.tripId!!)
        messenger.setStatus(MeterService.MeterStatus.AVAILABLE, MeterService.NoopCallback())
        // localStore.reset is posted to the main thread rather than run inline, so it happens
        // later than the steps that follow it here.
        Handler(Looper.getMainLooper()).post { localStore.reset() }
        taskStore.clear()
        appServices.sendMeOfferController.setAllowed(true)
    }
}
