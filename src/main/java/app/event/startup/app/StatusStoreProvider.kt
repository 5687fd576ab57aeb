/*
 * Supplies AppServices.dash as the MeterEventListener that StartAppUseCase resolves lazily.
 */
package app.event.startup.app

import app.core.AppServices
import app.terminal.listeners.MeterEventListener

object StatusStoreProvider : Function0<MeterEventListener> {
    override fun invoke(): MeterEventListener {
        return AppServices.dash
    }
}
