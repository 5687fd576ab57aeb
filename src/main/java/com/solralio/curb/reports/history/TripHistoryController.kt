/*
 * Loads the driver's daily trip history in date windows that move back in time and publishes the
 * results to ResultListLiveData. reset() starts with a window from midnight 13 days ago to now and
 * sets earliestDate one year back. loadTrips sends the request with a TripHistoryCallback that
 * remembers its window start. Empty windows double lookbackDays and call shiftWindow for an older
 * window, until trips arrive or the start would pass earliestDate.
 */
package com.solralio.curb.reports.history

import android.widget.Toast
import app.base.BaseApplication
import com.solralio.curb.remote.request.DateRangeRequest2
import com.solralio.curb.driver.R
import com.solralio.curb.network.core.RequestManager
import com.solralio.curb.request.callback.LoggingCallback
import com.solralio.curb.model.TripsResponse
import com.solralio.curb.viewmodel.payment.ResultListLiveData
import app.core.AppServices
import app.ride.TripControl
import app.CurbLogger
import java.util.Calendar
import java.util.Date

object TripHistoryController : TripControl {

    val tag: String = TripHistoryController::class.simpleName!!

    private val tripSession by lazy { AppServices.settings }

    private var startDate: Date? = null

    private var earliestDate: Long = 0

    private var visible = false

    private var loading = false

    /**
     * Cleared by each loadTrips call and set by open(), by an error or by a window past the limit.
     * While it is set, an empty result is not widened.
     */
    private var ready = false

    private var lookbackDays = 14

    private fun resetState() {
        loading = false
        lookbackDays = 14
        ResultListLiveData.reloadCompleted()
    }

    override fun open() {
        ready = true
    }

    /**
     * Fetches the next older 14-day window, ending one second before the current start.
     */
    override fun close() = shiftWindow(14)

    override val isOpen: Boolean get() = loading

    override val isLoading: Boolean get() = ready

    override fun isVisible(): Boolean = visible

    override fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    override fun reset() {
        val calendar = Calendar.getInstance()
        val endDate = calendar.time
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar.add(Calendar.DAY_OF_YEAR, -13)
        startDate = calendar.time
        earliestDate = Calendar.getInstance().run {
            add(Calendar.YEAR, -1)
            time
        }.time
        lookbackDays = 14
        loadTrips(startDate, endDate, true)
    }

    /**
     * reload only travels to the callback, where true posts a loading state before results are
     * added. reset() passes true and shiftWindow passes false.
     */
    fun loadTrips(startDate: Date?, endDate: Date?, reload: Boolean) {
        loading = true
        ResultListLiveData.reloadLoading()
        ready = false
        val request = DateRangeRequest2(
            "daily",
            tripSession.accountId, startDate, endDate
        )
        RequestManager.getInstance().execute(request, TripHistoryCallback(startDate, reload))
    }

    fun shiftWindow(daysBack: Int) {
        val calendar = Calendar.getInstance()
        // reset() must have set startDate first, because Calendar cannot take a null date here.
        calendar.time = TripHistoryController.startDate

        calendar.add(Calendar.SECOND, -1)
        val newEndDate = calendar.time

        calendar.time = TripHistoryController.startDate
        calendar.add(Calendar.DAY_OF_YEAR, -daysBack)
        TripHistoryController.startDate = calendar.time
        // A window that would start at or before earliestDate is not clamped; the search stops and
        // marks completion instead.
        if (TripHistoryController.startDate?.time ?: 0L > earliestDate) {
            loadTrips(
                TripHistoryController.startDate,
                newEndDate,
                false
            )
        } else {
            ready = true
            resetState()
        }
    }

    class TripHistoryCallback(
        private val requestedStartDate: Date?,
        private val resetView: Boolean
    ) : LoggingCallback<TripsResponse>() {

        override fun onError(error: String) {
            CurbLogger.logInfo(
                tag,
                "Failed to load trip history: $error"
            )
            Toast.makeText(
                BaseApplication.getContext(),
                BaseApplication.getContext().getString(R.string.failed_to_load_trip_history),
                Toast.LENGTH_LONG
            ).show()
            // Setting ready after resetState keeps a later empty response from widening the search
            // again.
            resetState()
            ready = true
        }

        override fun onSuccess(response: TripsResponse) {
            // Responses from an older window are ignored, but the check is skipped when either
            // start date is null.
            if (requestedStartDate != null && startDate != null && requestedStartDate != startDate) {
                return
            }
            if (resetView) {
                ResultListLiveData.postLoading(null)
            }
            // Nothing in this window yet: widen it and look further back
            if (response.result != null && response.result.isEmpty() && !ready) {
                // For example, with 14 days the next empty answer shifts the window back 28 days,
                // then 56, each time from the current start.
                lookbackDays *= 2
                shiftWindow(lookbackDays)
                return
            }
            // A null result also reaches this point and is passed to addResults as it is.
            resetState()
            ResultListLiveData.addResults(response.result)
        }
    }
}
