/*
 * Handles type 46 messages by only refreshing logsController, without calling the base chat
 * processing.
 */
package app.driver.message.handler

import app.core.AppServices
import app.message.usecase.ChatMessageUseCase
import app.message.usecase.AbstractMessageUseCase.Container
import com.quarera.core.domain.data.RideMessage2

class QueuedActionHandler(message: RideMessage2) : ChatMessageUseCase(46, message) {

    private val queue by lazy { AppServices.logsController }

    override fun process(requestValue: Container?) {
        queue.refresh()
    }
}
