package com.solralio.curb.mpos.observer

import androidx.lifecycle.y
import com.solralio.curb.mpos.dto.MposTrip
import com.solralio.curb.mpos.livedata.TripLiveData

class TripObserverHub {
    val observers = mutableListOf<y<MposTrip>>()

    init {
        TripLiveData.i(object : y<MposTrip?> {
            // Null values are dropped, not forwarded.
            override fun Q(trip: MposTrip?) {
                if (trip != null) {
                    notifyObservers(trip)
                }
            }
        }
        )
    }

    fun notifyObservers(trip: MposTrip) {
        // Observers run while the list lock is held; other changes to observers should lock this
        // same list.
        synchronized(observers) {
            for (ob:y<MposTrip> in observers) {
                ob.Q(trip)
            }
        }
    }
}
