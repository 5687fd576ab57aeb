/*
 * Supplies AppServices.taskHandler as the UseCaseHandler that StartupTaskRunner resolves lazily.
 */
package app.event.startup

import app.core.AppServices
import app.core.UseCaseHandler

object DispatcherProvider : Function0<UseCaseHandler> {
    override fun invoke(): UseCaseHandler {
        return AppServices.taskHandler
    }
}
