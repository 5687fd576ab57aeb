/*
 * Supplies AppServices.analyticsTracker as the ActionProvider that StartupTaskRunner resolves
 * lazily.
 */
package app.event.startup

import app.core.AppServices
import j.c.b.handler.ActionProvider

object ConfigProvider : Function0<ActionProvider> {
    override fun invoke(): ActionProvider {
        return AppServices.analyticsTracker
    }
}
