/*
 * A remote cancellation built with type 11. It records the ride id, or a random UUID when the id
 * is empty, through setCardType instead of setVehicleId, then runs the shared cancelTrip.
 */
package app.driver.message.handler

import app.message.usecase.AbstractMessageUseCase.Container
import com.quarera.core.domain.data.RideMessage2
import java.util.UUID

open class RemoteCancelMessageHandler(message: RideMessage2) : CancelMessageHandler(message, 11) {

    override fun process(requestValue: Container?) {
        eventBus.setCardType(session.providerRideId!!.ifEmpty { UUID.randomUUID().toString() })
        super.cancelTrip(requestValue)
    }
}
