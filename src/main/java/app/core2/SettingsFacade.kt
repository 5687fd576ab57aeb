/*
 * Contract for toggling, connecting and reading an optional Vehicle settings value.
 */
package app.core2

import app.api.model.Vehicle

interface SettingsFacade {
    fun setEnabled(enabled: Boolean)

    val settings: Vehicle?

    fun connect()

    val isConnected: Boolean
}
