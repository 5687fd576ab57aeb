package app.driver.message.handler

import android.os.Handler
import android.os.Looper
import app.core.AppServices
import app.terminal.listeners.MeterService
import app.message.usecase.ChatMessageUseCase
import app.message.usecase.AbstractMessageUseCase.Container
import com.quarera.core.domain.data.RideMessage

open class CancelMessageHandler(message: RideMessage) : ChatMessageUseCase(10, message) {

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
        // When no provider ride id is set, a new ride id is generated for the event.
        eventBus.setVehicleId(session.providerRideId.ifEmpty { session.newRideId() })
        cancelTrip(requestValue)
    }

    /**
     * Shared with RemoteCancelMessageHandler, which only differs in the event it records first.
     */
    fun cancelTrip(requestValue: Container?) {
        session.clear()
        val sessionId = requestValue!!.message.sessionId
        offerStore.selectRide(sessionId)
        messageSender.cancel()
        // Cleanup and the switch back to AVAILABLE happen only when no ride is left in offerStore.
        // If other rides remain, their state stays.
        val isEmpty = offerStore.isEmpty()
        if (isEmpty) {
            tripLock.start()
            pendingRequests.start()
            pickupState.onCancel()
            tripRepository.resetState()
            AppServices.airportFeesController.removeSession(sessionId)

            session.clearRideState()
            session.setShared(false)

            messageBus.setStatus(MeterService.MeterStatus.AVAILABLE, MeterService.NoopCallback())
            // Posted to the main looper, so the reset runs on the main thread after this call
            // returns.
            Handler(Looper.getMainLooper()).post { localStore.reset() }

            AppServices.sendMeOfferController.setAllowed(true)
        }
        super.process(requestValue)
        chatService.cancelSession(sessionId)
        chatService.recordCancel(requestValue.message)
        soundPlayer.playSound("CANCEL", false, false)
    }

    /**
     * The CANCEL sound is played directly in cancelTrip instead.
     */
    override fun isSoundEnabled() = false
}
