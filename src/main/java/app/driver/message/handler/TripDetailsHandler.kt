/*
 * Applies trip details messages of type 6 unless handleRestore takes them. After base processing
 * it copies the ride id, congestion fee flag, payment type, partner name, ids, shared flag and
 * pickup into the session and related controllers. It also adds the message to rideController,
 * pauses distanceController and sets the meter UNAVAILABLE.
 */
package app.driver.message.handler

import app.core.AppServices
import app.terminal.listeners.MeterService
import app.message.usecase.AbstractMessageUseCase.Container
import com.quarera.core.domain.data.RideMessage2

open class TripDetailsHandler(message: RideMessage2) : RestoreIfNecessaryMessageHandler(6, message) {

    val hasLocation by lazy { AppServices.metrics }
    private val getLatitude by lazy { AppServices.congestionFeeController }
    private val getVelocityX by lazy { AppServices.rideController }
    private val getLongitude by lazy { AppServices.distanceController }

    public override fun process(requestValue: Container?) {
        if (handleRestore(requestValue!!.message, 6)) return
        super.process(requestValue)
        hasLocation.setSurcharge(requestValue.message.providerRideId!!)
        getLatitude.setEnabled(requestValue.message.isCongestionFeeEnabled)
        session.resetTrip()
        // paymentType is passed to setPassengerName and partnerName to setPickupAddress; either
        // one being null throws.
        session.setPassengerName(requestValue.message.paymentType!!)
        session.setPickupAddress(requestValue.message.partnerName!!)
        session.tripId = requestValue.message.tripId
        session.sessionId = requestValue.message.sessionId
        session.setRecording(requestValue.message.isShared)
        val pickup = requestValue.message.pickup
        // A null pickup keeps the previous pickupRoute.
        if (pickup != null) {
            session.pickupRoute = pickup
        }
        getVelocityX.addSession(requestValue.message)
        getLongitude.pause()
        // The note is set only when this is the sole session in rideController. When a second
        // session arrives, size is 2 and the existing note stays.
        if (getVelocityX.size() == 1) {
            session.note = requestValue.message.providerRideId
        }
        messageBus.setStatus(MeterService.MeterStatus.UNAVAILABLE, MeterService.NoopCallback())
    }
}
