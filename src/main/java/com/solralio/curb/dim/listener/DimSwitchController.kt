/*
 * Turns touches on the availability switch into a guarded request to change the driver's online
 * state, then reports the result. onTouch checks connectivity and trip state and logs an attempt
 * event. It then asks VehicleAvailabilityManager to toggle, passing this object as the listener,
 * so onSuccess2 or onFailure runs afterwards. The switch's own checked change is only logged.
 */
package com.solralio.curb.dim.listener

import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import com.quarera.driver.basic.helper.BaseDialogHelper
import com.solralio.curb.availability.VehicleAvailabilityManager
import com.solralio.curb.driver.R
import com.solralio.curb.ui.base.activity.DimActivity
import com.solralio.curb.utils.DsaHelper
import app.core.AppServices
import app.driver.status.StatusLiveData
import app.enrollment.repository.EnrollmentRepository
import j.c.f.r.base.AuthView
import app.DispatchLog
import core.shared.util.analytics.ErrorNotifier
import app.analytics.RideEventTracker

class DimSwitchController(
    private val context: DimActivity,
    private val progressOwner: AuthView
) : CompoundButton.OnCheckedChangeListener, View.OnTouchListener,
    VehicleAvailabilityManager.AvailabilityListener {

    private val statusService by lazy { AppServices.settings }

    /**
     * Nothing is shown when the activity is finishing or no reason is given. A critical failure
     * gets a standard dialog; any other failure gets an error notice.
     */
    override fun onFailure(reason: String?, critical: Boolean) {
        if (!context.isFinishing && reason != null) {
            if (critical) {
                BaseDialogHelper.showStandardDialog(context, reason)
            } else {
                ErrorNotifier.showError(context, reason)
            }
        }
    }

    /**
     * After a successful toggle, going online shows the DSA check if needed and sets the tracker's
     * region from the dispatch region id. Going offline ends ride tracking instead.
     */
    override fun onSuccess2(available: Boolean) {
        if (available) {
            DsaHelper.showDsaIfNeeded(context)
            RideEventTracker.changeRegion(
                EnrollmentRepository.getInstance().dispatchRegionId.value.toString()
            )
        } else {
            RideEventTracker.finishRideTracking()
        }
    }

    override fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean) {
        DispatchLog.debug("Dim switcher : " + compoundButton.isChecked + " , state: " + checked)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Only the first touch of a gesture acts, and not while a driver transition is running, so
        // one press asks for at most one toggle.
        if (event.action == MotionEvent.ACTION_DOWN && !StatusLiveData.isDriverTransitioning()) {
            val status = StatusLiveData.getInstance().value
            if (status != null && !status.isInternetConnected) {
                BaseDialogHelper.showInfoDialog(
                    context,
                    context.getString(R.string.check_internet_connection)
                )
            } else if (statusService.isConnected && statusService.isPickupConfirmed()) {
                // A driver who is connected with a confirmed pickup cannot toggle availability, so
                // the request is refused with an info dialog.
                BaseDialogHelper.showInfoDialog(
                    context,
                    context.getString(R.string.error_cant_offline_during_trip)
                )
            } else {
                // The event is picked from the status before the toggle, so going online logs
                // driverOnlineAttempt.
                if (StatusLiveData.isDriverOnline()) {
                    RideEventTracker.driverOfflineAttempt()
                } else {
                    RideEventTracker.driverOnlineAttempt()
                }
                VehicleAvailabilityManager.getInstance().toggleAvailability(
                    context, progressOwner, this
                )
            }
        }
        // Returning true consumes every touch, so the switch never flips itself; its state changes
        // only through the availability flow.
        return true
    }
}
