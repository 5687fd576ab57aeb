package app.driver.message.handler

import app.message.usecase.AbstractMessageUseCase.Container
import com.quarera.core.domain.data.RideMessage

open class RemoteCancelMessageHandler(message: RideMessage) : CancelMessageHandler(message) {

    /**
     * Same as a cancel, except the id goes to setCardType instead of setVehicleId.
     */
    override fun process(requestValue: Container?) {
        eventBus.setCardType(session.providerRideId.ifEmpty { session.newRideId() })
        super.cancelTrip(requestValue)
    }
}
