/*
 * Turns trip events into queued commands and forwards UI and reset requests to their services,
 * implementing FeeSettings. Each notify method reads one message property from the factory and
 * assigns it, wrapped in a new CommandTask, as the task controller holder's request. The other
 * methods forward to the fare presenter, clear several stores, or post a delayed offer prompt. All
 * collaborators are resolved lazily from AppServices, and the object keeps no other state.
 */
package app.trip.ui

import android.os.Handler
import android.os.Looper
import app.broker.task.TaskSlot
import app.core.AppServices
import j.c.b.handler.TerminalSource
import app.core.usecase.CommandTask
import app.priority.Priority
import app.ride.FareService
import app.ride.FeeSettings
import app.ride.RideRepository
import app.ride.RideRequester
import app.tolls.handler.FareActions
import app.trip.session.TripSession
import app.trip.store.MessageRepository
import com.solralio.curb.trip.FareContainer

object TripController : FeeSettings {

    /**
     * Nullable: if AppServices supplies null, the delayed callback in scheduleTripOffer does
     * nothing.
     */
    private val tripManager: RideRequester? by lazy { AppServices.rideRequester }
    private val eventBus: TaskSlot by lazy { AppServices.taskController }
    private val tripActionFactory: TerminalSource by lazy { AppServices.fakeMessageFactory }
    private val tripProcessor: FareActions by lazy { AppServices.presenterFactory }
    /**
     * Reads the same AppServices.fakeMessageFactory property as tripActionFactory, but it is used
     * only for the device and screen values in showTripSummary.
     */
    private val locationProvider: TerminalSource by lazy { AppServices.fakeMessageFactory }
    private val tripStatus: MessageRepository by lazy { AppServices.messageRepository }
    private val passengerRepository: TripSession by lazy { AppServices.settings }
    private val tripSessionStore: RideRepository by lazy { AppServices.rideController }
    private val tripSettings: FareService by lazy { AppServices.airportFeesController }




    override fun notifyTripAccepted() {
        val message = tripActionFactory.layout
        // Every notify method follows this pattern: take one message property from
        // tripActionFactory and set it, wrapped in a new CommandTask, as the holder's request.
        eventBus.holder.request = CommandTask(message)

    }

    override fun notifyTripRejected() {
        val message = tripActionFactory.limits
        eventBus.holder.request = CommandTask(message)

    }

    override fun notifyRiderPickup() {
        val message = tripActionFactory.fonts
        eventBus.holder.request = CommandTask(message)

    }

    override fun notifyTripStarted() {
        val message = tripActionFactory.touch
        eventBus.holder.request = CommandTask(message)

    }


    override fun notifyTripCanceled() {
        val message = tripActionFactory.messages
        eventBus.holder.request = CommandTask(message)

    }

    override fun notifyRiderNoShow() {
        val message = tripActionFactory.prompts
        eventBus.holder.request = CommandTask(message)

    }

    override fun notifyTripArrived() {
        val message = tripActionFactory.timers
        eventBus.holder.request = CommandTask(message)

    }

    override fun notifyRiderReady() {
        val message = tripActionFactory.printer
        eventBus.holder.request = CommandTask(message)

    }

    override fun scheduleTripOffer() {
        // Posts to the main looper, so the callback runs on the main thread 7000 ms (7 s) later
        // whatever thread calls this. The lazy tripManager is first read only when the callback
        // runs.
        Handler(Looper.getMainLooper()).postDelayed({
            tripManager?.cancelRequest("You have a new Trip Offer. Tap here to respond", Priority.URGENT)
        }, 7000)

    }

    override fun notifyTripCompleted() {
        val message = tripActionFactory.icons
        eventBus.holder.request = CommandTask(message)

    }

    override fun notifyTripTimeout() {
        val message = tripActionFactory.config
        eventBus.holder.request = CommandTask(message)


    }


    override fun notifyTripDeclined() {
        val message = tripActionFactory.menus
        eventBus.holder.request = CommandTask(message)

    }

    override fun notifyTripRequested() {
        val message = tripActionFactory.buttons
        eventBus.holder.request = CommandTask(message)
    }

    override fun notifyRiderDropoff() {
        val message = tripActionFactory.status
        eventBus.holder.request = CommandTask(message)
    }

    override fun notifyTripRestore() {
        val message = tripActionFactory.colors
        eventBus.holder.request = CommandTask(message)
    }

    override fun notifyPassengerCount() {
        val message = tripActionFactory.labels
        eventBus.holder.request = CommandTask(message)
    }


    /**
     * Reads session and assigns a new CommandTask four times in a row. Each read goes through the
     * property again rather than reusing the first value.
     */
    override fun sendRiderActions() {
        val message = tripActionFactory.session
        eventBus.holder.request = CommandTask(message)
        val message1 = tripActionFactory.session
        eventBus.holder.request = CommandTask(message1)
        val message2 = tripActionFactory.session
        eventBus.holder.request = CommandTask(message2)
        val message3 = tripActionFactory.session
        eventBus.holder.request = CommandTask(message3)

    }


    override fun showTripUi() {
        // Show, hide and clear each forward to a different presenter request and pass no
        // arguments.
        tripProcessor.requestRides()

    }

    override fun hideTripUi() {
        tripProcessor.requestTrips()

    }

    override fun clearTripUi() {
        tripProcessor.requestFareDetails()

    }

    override fun resetTrip() {
        // Reset touches five collaborators in this order: message store, session reset, recording
        // off, rides cleared, promo applied.
        tripStatus.clearAll()
        passengerRepository.resetTrip()
        passengerRepository.setRecording(false)
        tripSessionStore.clearRides()
        tripSettings.applyPromo("")

    }


    override fun showTripSummary() {
        // The fare container pairs the factory's device and screen values, and the summary is sent
        // with the session's driver name.
        val fareContainer = FareContainer(locationProvider.device, locationProvider.screen)
        tripProcessor.sendFareSummary(passengerRepository.driverName, fareContainer)

    }

}
