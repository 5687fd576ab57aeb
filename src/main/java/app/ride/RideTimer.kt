package app.ride

import com.quarera.core.domain.data.RequestSession

interface RideTimer {
    /**
     * The session may be null, so expiry can arrive without ride details.
     */
    fun onExpired(info: RequestSession?)
    fun onTick(remaining: Long)
    fun cancel()
}
