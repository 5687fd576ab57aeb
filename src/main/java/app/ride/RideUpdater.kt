package app.ride

import com.quarera.core.domain.data.SealedContainer

interface RideUpdater {
    fun remove(sessionId: String)
    /**
     * Both calls key rides by sessionId, the same key RideRepository lookups use.
     */
    fun update(sessionId: String, result: SealedContainer)
}
