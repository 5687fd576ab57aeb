package app.ride

import com.quarera.core.domain.data.RideMessage2

interface RideTimer {
    /**
     * The session may be null, so expiry can arrive without ride details.
     */
    fun onExpired(info: RideMessage2?)
    fun onTick(remaining: Long)
    fun cancel()
}
