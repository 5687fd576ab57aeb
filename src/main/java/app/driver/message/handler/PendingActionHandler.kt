package app.driver.message.handler

import app.core.AppServices
import app.message.usecase.AbstractMessageUseCase
import app.message.usecase.ChatMessageUseCase
import app.ride.ScreenLifecycle
import com.quarera.core.domain.data.RideMessage2

class PendingActionHandler(message: RideMessage2) : ChatMessageUseCase(44, message) {
    private val pendingActionLazy = lazy { AppServices.upcomingHistoryController }

    private val pendingActions: ScreenLifecycle
        get() = pendingActionLazy.value

    /**
     * Ignores the container and skips super.process; every message just triggers pendingActions.onCreate() (a reload of the upcoming rides).
     */
    override fun process(container: AbstractMessageUseCase.Container?) {
        pendingActions.onCreate()
    }
}
