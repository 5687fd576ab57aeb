/*
 * Turns trip screen actions into trip changes. Passenger and rate choices go straight into the
 * shared trip. confirm checks that the driver is online, resets the meter, then opens the summary
 * for a flat rate or runs StartTripUseCase, and finally tells the availability controller.
 */
package com.solralio.curb.mpos.presenter

import app.driver.status.StatusLiveData
import app.core.AppServices
import app.core.UseCaseHandler
import app.terminal.listeners.TerminalControl
import app.core.callback.LogCallback
import app.core.usecase.Task.EmptyRequestValue
import com.solralio.curb.mpos.livedata.TripLiveData
import com.solralio.curb.router.TripHost
import com.solralio.curb.router.TripPresenter
import com.solralio.curb.trip2.StartTripUseCase
import com.solralio.curb.fare.util.findRateById

class TripPresenterImpl(private val router: TripHost) : TripPresenter {
    /**
     * engine and store are resolved on first use; tracer is read when the presenter is built.
     */
    val engine: UseCaseHandler by lazy { AppServices.taskHandler }
    private val tracer: TerminalControl = AppServices.metrics
    private val store by lazy {AppServices.availabilityController}

    override fun setPassengers(passengers: Int) {
        TripLiveData.setPassengers(passengers)
    }

    override fun confirm() {
        // An offline driver gets an error and nothing else: no meter reset and no availability
        // update.
        if (!StatusLiveData.isDriverOnline()) {
            router.showConnectionError()
            return
        }

        tracer.resetMeter()

        // With no trip held, or a rate id matching none of the listed rates, nothing opens or
        // starts, but the availability update below still runs.
        TripLiveData.value?.let {
            val rate = findRateById(it.rate, it.rates)
            if (rate != null) {
                if (rate.flat) {
                    router.openSummary()
                } else {
                    engine.execute2(StartTripUseCase(), EmptyRequestValue(), LogCallback())
                }
            }
        }

        store.onRideUpdated()
    }

    override fun setRate(rate: Int) {
        TripLiveData.setRate(rate)
    }
}
