package app.ride

import app.priority.Priority
import com.quarera.core.domain.data.RequestSession

interface RideRequester {
    fun requestRide(ride: RequestSession, priority: Priority)
    /**
     * A request starts from a full RequestSession but is later addressed by hash.
     */
    fun updateRequest(hash: String, priority: Priority, cancel: Boolean)
    fun cancelRequest(hash: String, priority: Priority)
}
