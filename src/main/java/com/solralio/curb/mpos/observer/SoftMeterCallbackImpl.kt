package com.solralio.curb.mpos.observer

import app.core.AppServices
import com.quarera.mpos.softmeter.SoftMeter
import com.quarera.mpos.softmeter.SoftMeterCallback
import com.quarera.mpos.softmeter.SoftMeterService
import com.quarera.mpos.softmeter.domain.MeterState
import com.quarera.mpos.softmeter.domain.RateItem
import com.solralio.curb.AppInitializer
import com.solralio.curb.CurbApp
import com.solralio.curb.driver.R
import com.solralio.curb.efleet.cab.CabState
import com.solralio.curb.efleet.cab.CabStatus
import com.solralio.curb.efleet.state.EfleetState
import com.solralio.curb.mpos.dto.MeterListItem
import com.solralio.curb.mpos.dto.MposTrip
import com.solralio.curb.mpos.dto.TripState
import com.solralio.curb.mpos.livedata.TripLiveData

/**
 * Joins the app to the taximeter SDK: the meter's rates and state go to TripLiveData, and through
 * the hub to the Home tab's panels; its hired or vacant status goes to EfleetState and to the
 * listeners waiting for it; its error goes to the trip's error texts.
 */
object SoftMeterCallbackImpl : SoftMeterCallback {
    /**
     * The taximeter, created on first use and bound to this callback.
     */
    val meter: SoftMeter by lazy { SoftMeterService(CurbApp.getAppContext(), this).meter }

    /**
     * Created on first use, which must be on the main thread: it observes TripLiveData.
     */
    val hub: TripObserverHub by lazy { TripObserverHub() }

    private fun current(): MposTrip = TripLiveData.value ?: MposTrip()

    override fun onReady(rates: List<RateItem>) {
        val trip = current()
        TripLiveData.postTrip(MposTrip(TripState.VACANT, meterDeviceConnected = true,
            passengers = trip.passengers, rate = trip.rate,
            rates = rates.map { MeterListItem(it.label, it.flat, it.id) }.toMutableList()))
    }

    /**
     * State 2 is hired and 1 vacant; any other (time off after the hire) is the fare to be paid.
     */
    override fun onStateChanged(state: MeterState) {
        val trip = current()
        val tripState = when {
            state.isHired() -> TripState.HIRED
            state.isVacant() -> TripState.VACANT
            else -> TripState.PAYMENT
        }
        TripLiveData.postTrip(MposTrip(tripState, meterDeviceConnected = true,
            passengers = trip.passengers, rate = trip.rate, fare = state.fare, extras = state.extras,
            total = state.total, tolls = state.tolls, rates = trip.rates, tripNumber = state.tripNumber))
        val location = AppServices.settings.location
        setCabStatus(CabStatus(if (state.isHired()) CabState.HIRED else CabState.VACANT,
            location.longitude, location.latitude, AppServices.distanceController.getDistance(),
            state.total, 0, trip.passengers))
    }

    /**
     * The error carries no cause: the texts say the taximeter did not connect. Its rates go with
     * it.
     */
    override fun onError() {
        val trip = current()
        val context = CurbApp.getAppContext()
        TripLiveData.postTrip(MposTrip(TripState.ERROR, passengers = trip.passengers, rate = trip.rate,
            errorMessage = context.getString(R.string.meter_error_title),
            errorDetail = context.getString(R.string.meter_error_description)))
    }

    /**
     * A disconnected meter reports no status: whoever waits for one stops waiting.
     */
    override fun onTerminated() {
        setCabStatus(null)
    }

    private fun setCabStatus(status: CabStatus?) {
        EfleetState.instance.cabStatus = status
        for (listener in AppInitializer.holder.listeners.toList()) {
            listener.onChanged(status)
        }
    }
}
