/*
 * Process-wide registry of shared services that callers assign before reading them.
 */
package app.core2

import android.content.Context
import app.analytics2.AnalyticsListener
import app.analytics2.AnalyticsTracker
import app.jwt.AuthFacade

object ServiceLocator {
    lateinit var context: Context
    lateinit var authManager: AuthFacade
    lateinit var config: AppConfig
    /**
     * Only these two may stay null; the lateinit ones throw if read before assignment.
     */
    var tracker: AnalyticsTracker? = null
    var metrics: AnalyticsListener? = null
    lateinit var controller: Controller
    lateinit var settingsFacade: SettingsFacade
    lateinit var initializer: SdkInitializer
}
