/*
 * Relays each non-null trip from TripLiveData to every listener in observers, through one
 * observeForever registration made when the hub is built.
 */
package com.solralio.curb.mpos.observer

import androidx.lifecycle.Observer
import com.solralio.curb.mpos.dto.MposTrip
import com.solralio.curb.mpos.livedata.TripLiveData

class TripObserverHub {
    val observers = mutableListOf<Observer<MposTrip>>()

    init {
        TripLiveData.observeForever(object : Observer<MposTrip?> {
            override fun onChanged(trip: MposTrip?) {
                if (trip != null) {
                    notifyObservers(trip)
                }
            }
        }
        )
    }

    fun notifyObservers(trip: MposTrip) {
        // Listeners run while the list's lock is held, so code that edits the list should lock the
        // same list.
        synchronized(observers) {
            for (ob:Observer<MposTrip> in observers) {
                ob.onChanged(trip)
            }
        }
    }
}
