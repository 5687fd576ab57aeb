/*
 * Partially implements MessageFactory by fixing createMessageHandler to a new DropoffUpdateUseCase
 * bound to the message; subclasses supply every other creator.
 */
package j.c.b.handler.impl

import j.c.b.handler.MessageFactory
import app.message.usecase.AbstractMessageUseCase
import app.message.usecase.DropoffUpdateUseCase
import com.quarera.core.domain.data.RideMessage2

abstract class BaseMessageFactory : MessageFactory {

    override fun createMessageHandler(message: RideMessage2): AbstractMessageUseCase
        = DropoffUpdateUseCase(message)
}
