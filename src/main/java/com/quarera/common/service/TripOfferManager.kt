/*
 * Tracks whether the driver may request a trip offer and publishes that as accessState LiveData,
 * mirroring a processing flag into StatusLiveData. The state comes from setAllowed, which gives
 * ALLOWED only when offers are available, the caller allows it and no providerRideId is set;
 * setFinished records availability and goes to ALLOWED_INITIAL when no ride is active.
 * setStartTime arms a time lock that canUse checks and end clears. Every assignment to sessionId
 * is persisted through TripPrefs; start marks the session sent and clears it, and reset does that
 * before allowing requests again.
 */
package com.quarera.common.service

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.CurbLogger
import app.driver.TripPrefs
import app.core.AppServices
import app.ride.RideSession
import app.ride.RideSession.AccessState
import app.driver.status.StatusLiveData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class TripOfferManager : RideSession {

    private var sendMeOfferAvailable: Boolean = false

    private val logTag = "SMO:${TripOfferManager::class.simpleName}"

    private val timeFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)

    /**
     * Volatile because start, run from cancel's worker thread, clears this while other methods
     * read it; the setter writes every new value to TripPrefs.
     */
    @Volatile
    override var sessionId: String? = TripPrefs.getOfferSessionId()
        set(value) {
            field = value
            TripPrefs.saveOfferSessionId(value)
        }

    /**
     * Epoch millis until which canUse returns true; 0 means no lock.
     */
    private var lockExpiresAt = 0L

    override var providerRideId: String? = null

    override val accessState = MutableLiveData(RideSession.AccessState.NOT_ALLOWED)

    override fun isStreetHail(): Boolean {
        return !sessionId.isNullOrEmpty()
    }

    /**
     * Example: deltaTime 30000 at time T keeps canUse true until T+30000, and the state is forced
     * to NOT_ALLOWED meanwhile.
     */
    override fun setStartTime(deltaTime: Long) {
        lockExpiresAt = System.currentTimeMillis() + deltaTime
        CurbLogger.log(logTag, "setTripOfferLock, expires at: ${timeFormat.format(Date(lockExpiresAt))}")
        setAllowed(false)
    }

    override fun isFinished(): Boolean {
        return !providerRideId.isNullOrEmpty()
    }

    override fun setFinished(available: Boolean) {
        CurbLogger.log(logTag, "setSendMeOfferAvailable, available: " +
                "$available, hasNoActiveRide: ${AppServices.rideController.hasNoActiveRide()}")

        // Repeating the current availability returns early, so no state is republished.
        if (sendMeOfferAvailable == available) return
        sendMeOfferAvailable = available

        // ALLOWED_INITIAL only when there is no active ride (hasNoActiveRide is true once no street
        // hail trip is left open); otherwise setAllowed decides.
        if (available && AppServices.rideController.hasNoActiveRide()) {
            setAccessState(RideSession.AccessState.ALLOWED_INITIAL)
        } else {
            setAllowed(false)
        }
    }

    @Synchronized
    override fun start() {
        sessionId?.let {
            if (!it.isNullOrEmpty()){
                AppServices.messageRepository.markSent(it)
                // Assigning null also clears the persisted copy through the setter.
                sessionId = null
            }
        }
    }

    override fun end() {
        CurbLogger.log(logTag, "resetTripOfferLock")
        lockExpiresAt = 0L
    }

    // clears the session on a background thread
    override fun cancel() {
        Thread (Runnable {
            start()
        }).start()
    }

    override fun setAccessState(state: RideSession.AccessState) {
        CurbLogger.log(logTag, "setState, current: ${accessState.value}, new: $state")
        when (state) {
            RideSession.AccessState.ALLOWED,
            RideSession.AccessState.IN_USE,
            RideSession.AccessState.NOT_ALLOWED -> {
                StatusLiveData.setSmoProcessing(false)
            }
            RideSession.AccessState.REQUESTING -> {
                StatusLiveData.setSmoProcessing(true)
            }
            else -> { }
        }
        // Posted: the message handlers set the state from the dispatch thread.
        accessState.postValue(state)
    }

    override fun canUse(): Boolean {
        return lockExpiresAt > System.currentTimeMillis()
    }

    override fun reset() {
        CurbLogger.log(logTag, "resetState, sessionId: $sessionId, providerRideId: $providerRideId")
        if (!sessionId.isNullOrEmpty()) {
            // On the main thread the clearing runs on cancel's new thread, elsewhere inline;
            // setAllowed(true) below does not wait for that thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                cancel()
            } else {
                start()
            }
        }
        setAllowed(true)
    }

    override fun setAllowed(allowed: Boolean) {
        CurbLogger.log(logTag, "setCanRequestTripOffer: $allowed, sendMeOfferAvailable: $sendMeOfferAvailable, hasProviderRideId: ${isFinished()}")
        // Example: available and allowed but with a non-empty providerRideId gives NOT_ALLOWED.
        val state = if (sendMeOfferAvailable && allowed && !isFinished()) {
            AccessState.ALLOWED
        } else {
            AccessState.NOT_ALLOWED
        }
        setAccessState(state)
    }

}
