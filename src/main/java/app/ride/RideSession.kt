/*
 * Declares the lifecycle and access state of one ride session, exposed as observable LiveData
 * whose value may be null.
 */
package app.ride

import androidx.lifecycle.LiveData

interface RideSession {
    fun end()
    val accessState: LiveData<AccessState?>?
    fun isFinished(): Boolean
    fun cancel()
    fun reset()
    fun start()
    fun setStartTime(time: Long)
    fun setFinished(b: Boolean)
    fun setAccessState(state: AccessState)
    var providerRideId: String?
    var sessionId: String?

    fun canUse(): Boolean
    fun isStreetHail(): Boolean
    fun setAllowed(b: Boolean)
    /**
     * Lists the possible access states; their declaration order sets each value's ordinal and its
     * compareTo result.
     */
    enum class AccessState {
        ALLOWED_INITIAL,
        ALLOWED,
        REQUESTING,
        IN_USE,
        NOT_ALLOWED
    }
}
