/*
 * Handles cancellation chat messages. process first records the session's providerRideId on
 * eventBus, or a random UUID when it is empty. It then runs cancelTrip, which resets the session
 * trip, selects the cancelled ride in offerStore and cancels messageSender. Only if offerStore is
 * then empty does it restart the controllers, clear the session, set the meter AVAILABLE and reset
 * localStore on the main thread. In every case it then runs the base processing, marks the chat
 * session as sent, stores the message and plays the CANCEL sound.
 */
package app.driver.message.handler

import android.os.Handler
import android.os.Looper
import app.core.AppServices
import app.terminal.listeners.MeterService
import app.message.usecase.ChatMessageUseCase
import app.message.usecase.AbstractMessageUseCase.Container
import com.quarera.core.domain.data.RideMessage2
import java.util.UUID

/**
 * The type defaults to 10, and RemoteCancelMessageHandler passes 11 so that it can reuse
 * cancelTrip.
 */
open class CancelMessageHandler(message: RideMessage2, type: Int = 10) : ChatMessageUseCase(type, message) {

    private val soundPlayer by lazy { AppServices.soundController }
    private val messageBus by lazy { AppServices.remoteDataSource }

    protected val eventBus by lazy { AppServices.metrics }

    protected val offerStore by lazy { AppServices.rideController }

    private val tripRepository by lazy { AppServices.tollsRepository }
    private val tripLock by lazy { AppServices.distanceController }
    private val pendingRequests by lazy { AppServices.tollsController }
    private val pickupState by lazy { AppServices.congestionFeeController }
    private val locationTracker by lazy { AppServices.congestionFeeRepository }

    override fun process(requestValue: Container?) {
        // The !! throws if providerRideId is null, and an empty id is replaced by a fresh UUID, so
        // setVehicleId never receives an empty string.
        eventBus.setVehicleId(session.providerRideId!!.ifEmpty { UUID.randomUUID().toString() })
        cancelTrip(requestValue)
    }

    fun cancelTrip(requestValue: Container?) {
        session.resetTrip()
        val sessionId = requestValue!!.message.sessionId
        offerStore.selectRide(sessionId)
        messageSender.cancel()
        // The reset block below runs only when no offers remain after the selection; while other
        // offers are still held, only the chat steps after it run.
        val isEmpty = offerStore.isEmpty()
        if (isEmpty) {
            tripLock.start()
            pendingRequests.start()
            pickupState.onCancel()
            tripRepository.resetState()
            AppServices.airportFeesController.cancelFare(sessionId!!)

            session.clearTrip()
            session.setRecording(false)

            messageBus.setStatus(MeterService.MeterStatus.AVAILABLE, MeterService.NoopCallback())
            // Posting puts localStore.reset on the main thread at a later turn of its loop, so it
            // runs after cancelTrip has finished.
            Handler(Looper.getMainLooper()).post { localStore.reset() }

            AppServices.sendMeOfferController.setAllowed(true)
        }
        super.process(requestValue)
        // A null sessionId throws here even when the empty-store branch above was skipped.
        chatService.markSent(sessionId!!)
        chatService.insert(requestValue.message)
        soundPlayer.playSound("CANCEL", false, false)
    }

    /**
     * Set to false while the handler plays its own CANCEL sound at the end of cancelTrip.
     */
    override val isSoundEnabled = false
}
