/*
 * Receives per-session updates carrying a SealedContainer, and session removals.
 */
package app.ride

import com.quarera.core.domain.data.SealedContainer

interface RideUpdater {
    fun onRemove(sessionId: String)
    fun onUpdate(sessionId: String, result: SealedContainer)
}
