/*
 * Receives countdown ticks with the remaining time, an expiry that carries the ride, and
 * cancellation.
 */
package app.ride

import com.quarera.core.domain.data.RideMessage2

interface RideTimer {
    fun onExpired(info: RideMessage2)
    fun onTick(remaining: Long)
    fun cancel()
}
