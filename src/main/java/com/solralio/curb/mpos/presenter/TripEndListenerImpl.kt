package com.solralio.curb.mpos.presenter

import app.chat.ui.ChatFragment
import com.solralio.curb.fare.util.findRateById
import com.solralio.curb.mpos.dto.MposTrip
import com.solralio.curb.mpos.dto.TripState
import com.solralio.curb.mpos.livedata.TripLiveData
import com.solralio.curb.mpos.observer.SoftMeterCallbackImpl
import com.solralio.curb.mpos.view.MeterEndTripView
import com.solralio.curb.router.TripHost
import kotlin.concurrent.thread

/**
 * The end panel's buttons. Edit opens the manual fare; Start hires the meter at the trip's rate,
 * or ends the trip while hired; Confirm takes the fare to the payment summary; Cancel drops the
 * trip's amounts and errors, keeping the meter's rates.
 */
class TripEndListenerImpl(
    private val router: TripHost,
    private val fareListener: ChatFragment.ManualFareListener
) : MeterEndTripView.TripEndListener {

    private val meter by lazy { SoftMeterCallbackImpl.meter }

    override fun onEdit() {
        fareListener.onManualFareRequested()
    }

    /**
     * A rate the meter did not report (no meter connected) starts nothing.
     */
    override fun onStart() {
        val trip = TripLiveData.value ?: return
        if (trip.state == TripState.HIRED) {
            // endTrip waits between its two meter commands, so it runs off the main thread.
            thread { meter.endTrip() }
        } else if (findRateById(trip.rate, trip.rates) != null) {
            meter.startTrip(trip.tripNumber, trip.rate, trip.fare)
        }
    }

    override fun onConfirm() {
        router.openSummary()
    }

    override fun onCancel() {
        val trip = TripLiveData.value ?: MposTrip()
        TripLiveData.postTrip(MposTrip(meterDeviceConnected = trip.meterDeviceConnected,
            passengers = trip.passengers, rate = trip.rate, rates = trip.rates))
    }
}
