package app.ride

import app.priority.Priority
import com.quarera.core.domain.data.RideMessage2

interface RideRequester {
    fun requestRide(ride: RideMessage2, priority: Priority)
    /**
     * A request starts from a full RideMessage2 but is later addressed by hash.
     */
    fun updateRequest(hash: String, priority: Priority, cancel: Boolean)
    fun cancelRequest(hash: String, priority: Priority)
}
