/*
 * Adapts the trip session and driver status to SettingsFacade. connect queues a command task built
 * from a no-pickup message. Connection state mirrors whether the driver is online, and setEnabled
 * toggles tracking on the session.
 */
package com.solralio.curb.bridge

import app.dorrerix.message.MessageFactory
import app.core.AppServices
import app.trip.session.TripSession
import app.core.usecase.CommandTask
import app.driver.status.StatusLiveData
import app.core2.SettingsFacade
import app.api.model.Vehicle

class DashDeviceAdapter : SettingsFacade {

    private val provider: TripSession by lazy { AppServices.settings }

    override fun connect() {
        val message = MessageFactory.getNoPickupMessage("900001")
        AppServices.taskController.holder.request = CommandTask(message, false)
    }

    override val isConnected: Boolean get() {
        return StatusLiveData.isDriverOnline()
    }

    /**
     * Null when the session has no trip info; otherwise the trip's vehicleId goes into imsi and
     * its plate into plate.
     */
    override val settings: Vehicle? get() {
        return provider.tripInfo?.let {
            Vehicle().apply {
                imsi = it.vehicleId
                plate = it.plate
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        provider.setTracking(enabled)
    }
}
