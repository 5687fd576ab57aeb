package com.solralio.curb.mpos.view

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.solralio.curb.driver.R
import com.solralio.curb.mpos.dto.MposTrip
import com.solralio.curb.mpos.livedata.TripLiveData

/**
 * Keeps the Home tab's panels on the trip: the start panel's rates, the end panel's values and
 * the meter's error. Shows the current trip when made.
 */
class MeterPanels(private val root: View) : Observer<MposTrip> {

    init {
        TripLiveData.value?.let { onChanged(it) }
    }

    override fun onChanged(trip: MposTrip) {
        root.findViewById<MeterStartTripView>(R.id.startTripView).setRates(trip.rates)
        root.findViewById<MeterEndTripView>(R.id.endTripView).setTrip(trip)
        root.findViewById<TextView>(R.id.tvErrorTitle).text = trip.errorMessage
        root.findViewById<TextView>(R.id.tvErrorDescription).text = trip.errorDetail
    }
}
