/*
 * Starts the flow for the tab chosen in navigation and watches driver status changes while the
 * payment tab is shown. navigateTo records the tab and calls one controller method per tab. The
 * payment tab may also request an availability toggle and post to statusLiveData. onStatusChanged
 * compares each status with the previous one to catch online or offline transitions on the payment
 * tab, posting to availabilityLiveData.
 */
package com.solralio.curb.navigation

import android.content.Context
import androidx.lifecycle.ViewModel
import com.solralio.curb.availability.VehicleAvailabilityManager
import com.solralio.curb.ui.general.activity.NavigationGeneralActivity.Tab as FlipperItem
import app.core.AppServices
import app.driver.status.StatusLiveData
import j.c.f.r.base.AuthView
import app.CurbLogger
import app.location.SingleEventLiveData

class NavigationFlipperViewModel : ViewModel() {

    private val flipperController by lazy { AppServices.metrics }

    private val statusService by lazy { AppServices.settings }

    val availabilityLiveData = SingleEventLiveData<Boolean?>()

    val statusLiveData = SingleEventLiveData<Boolean?>()

    private var currentFlipperItem: FlipperItem? = null

    /**
     * Online state from the last status passed to onStatusChanged. It is null until the first
     * call, so the first status never counts as a transition.
     */
    private var lastPaymentStatus: Boolean? = null

    private fun startDorrerixFlow() {
        flipperController.showWaiting()
    }

    private fun startHomeFlow() {
        flipperController.requestReceipt()
    }

    private fun startPaymentFlow(activity: Context?, progressView: AuthView?) {
        flipperController.printReceipt()
        // A toggle is requested only when the driver is neither connected nor expired; its result
        // is only logged by AvailabilityCallback.
        if (!statusService.isConnected && !statusService.isExpired()) {
            VehicleAvailabilityManager.getInstance()
                .toggleAvailability(activity, progressView, AvailabilityCallback())
        }
        if (statusService.isPickupConfirmed()) {
            statusLiveData.value = true
        }
    }

    private fun startSupportFlow() {
        flipperController.openMeter()
    }

    private fun startTripsFlow() {
        flipperController.startTrip()
    }

    fun onStatusChanged(status: StatusLiveData.Status) {
        if (currentFlipperItem == FlipperItem.PAYMENT) {
            // On the payment tab, going from online to offline clears the trip and posts true,
            // while going from offline to online finishes the fare.
            if (lastPaymentStatus == true && !status.isDriverOnline) {
                flipperController.clearTrip()
                availabilityLiveData.value = true
            }
            if (lastPaymentStatus == false && status.isDriverOnline) {
                flipperController.finishFare()
            }
        }
        // Updated on every call, even on other tabs, so the first comparison after entering the
        // payment tab uses the status seen last anywhere.
        lastPaymentStatus = status.isDriverOnline
    }

    fun navigateTo(context: Context, progressOwner: AuthView, flipperItem: FlipperItem) {
        currentFlipperItem = flipperItem
        when (flipperItem) {
            FlipperItem.HOME -> startHomeFlow()
            FlipperItem.PAYMENT -> startPaymentFlow(context, progressOwner)
            FlipperItem.DORRERIX -> startDorrerixFlow()
            FlipperItem.SUPPORT -> startSupportFlow()
            FlipperItem.TRIPS -> startTripsFlow()
            else -> {}
        }
    }

    class AvailabilityCallback : VehicleAvailabilityManager.AvailabilityListener {
        override fun onSuccess2(available: Boolean) {
            CurbLogger.log("onSuccess availability = $available")
        }

        override fun onFailure(reason: String?, critical: Boolean) {}
    }
}
