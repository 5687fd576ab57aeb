/*
 * Stores in shared preferences whether the request under a key last succeeded, logging each
 * change; reset removes the entry instead of storing false.
 */
package app.driver.persistence.helper

import app.DispatchLog
import app.prefs.PrefsManager

object RequestLastExecutionStateHelper {
    fun save(key: String, isSuccess: Boolean) {
        DispatchLog.debug(String.format("REQUEST STATE SAVE: %s -- %s", key, isSuccess))
        PrefsManager.getInstance().putBoolean(key, isSuccess)
    }

    fun reset(key: String) {
        DispatchLog.debug(String.format("REQUEST STATE RESET: %s ", key))
        PrefsManager.getInstance().remove(key)
    }
}
