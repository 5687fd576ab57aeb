/*
 * Keeps the one current trip as app-wide observable state, seeded with a default trip when the
 * object is first used. Every change goes through postTrip, which logs the trip and then sets it
 * on the main thread or posts it from any other thread.
 */
package com.solralio.curb.mpos.livedata

import app.CurbLogger
import com.solralio.curb.mpos.dto.MposTrip
import com.solralio.curb.mpos.dto.TripState

object TripLiveData : ThreadSafeLiveData<MposTrip>() {
    init {
        postTrip(MposTrip())
    }

    /**
     * False when no trip is held yet, for example while a post from a background thread is still
     * pending.
     */
    fun isVacant() = value?.state == TripState.VACANT

    fun postTrip(trip : MposTrip) {
        CurbLogger.logDebug("MPOS_TRIP_LIVE_DATA", "setOrPostValue, new trip: $trip")

        postValueSafely(trip)
    }

    fun setInProgress(flag : Boolean) {
        // Changes the held instance and re-posts that same object; !! throws if value is null.
        val trip = value!!
        trip.inProgress = flag
        postTrip(trip)
    }

    fun setPassengers(passengers: Int) {
        val trip = value!!
        trip.passengers = passengers
        postTrip(trip)
    }

    fun setRate(rate: Int) {
        val trip = value!!
        trip.rate = rate
        postTrip(trip)
    }
}
