/*
 * Loads the driver's payment receipts in date windows that move back in time, and fetches a link
 * to a single payment report. onDestroy starts from a window covering the last 14 days, and
 * loadReports sends a date range request. When a window returns no receipts,
 * PaymentReceiptsCallback doubles lookbackDays and calls shiftWindow for an older window. This
 * repeats until receipts arrive or the window reaches one year back. State lives in this singleton
 * and is read by the nested callbacks, and results go to ReceiptLiveData.
 */
package com.solralio.curb.reports.history

import android.content.Context
import com.solralio.curb.dto.DriverReceiptsResult
import com.solralio.curb.dto.PaymentReportLink
import com.solralio.curb.remote.request.DateRangeRequest
import com.solralio.curb.remote.request.ReportByIdRequest
import com.solralio.curb.network.core.RequestManager
import com.solralio.curb.request.callback.LoggingCallback
import com.solralio.curb.viewmodel.payment.ReceiptLiveData
import com.solralio.curb.utils.ReportRegistry
import app.core.AppServices
import app.callback.ResultCallback
import app.ride.RideSessionManager
import app.CurbLogger
import java.util.Calendar
import java.util.Date

object PaymentReportsController : RideSessionManager {

    private val tripSession by lazy { AppServices.settings }

    private val terminalControl = AppServices.metrics

    private var loading = false

    /**
     * Set to true by start() and resetState(), and to false by each loadReports call. While it is
     * true, an empty result is treated as final instead of widening the search.
     */
    private var ready = false

    private var lookbackDays = 14

    private var startDate: Date? = null

    private var earliestDate: Long = 0

    private fun resetState() {
        loading = false
        lookbackDays = 14
        ready = true
        ReceiptLiveData.reloadCompleted()
    }

    override fun start() {
        ready = true
    }

    override fun stop() = shiftWindow(14)

    override fun isConnected() = loading

    override fun isBusy() = ready

    /**
     * Throws if there is no account id, no payment report type, or if reportId is null.
     */
    override fun connect(context: Context, reportId: String?, listener: ResultCallback<String?>) {
        val requestManager = RequestManager.getInstance()
        val driverId = tripSession.accountId!!
        val reportType = ReportRegistry.findPaymentReport()!!
        val reportTypeId = reportType.reportTypeId
        val request = ReportByIdRequest(driverId, reportTypeId, reportId!!)
        requestManager.execute(request, ReportLinkCallback(listener))
    }

    override fun onDestroy() {
        ReceiptLiveData.postLoading(null)
        lookbackDays = 14
        val calendar = Calendar.getInstance()
        val endDate = calendar.time
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        // Midnight today minus 13 days, up to now, gives 14 calendar days including today.
        calendar.add(Calendar.DAY_OF_YEAR, -13)
        startDate = calendar.time
        // earliestDate is one year before now, in milliseconds, and bounds how far shiftWindow
        // goes back.
        earliestDate = Calendar.getInstance().run {
            add(Calendar.YEAR, -1)
            time
        }.time
        loadReports(startDate!!, endDate)
    }

    fun loadReports(startDate: Date, endDate: Date) {
        ReceiptLiveData.reloadLoading()
        loading = true
        ready = false
        val request = DateRangeRequest(tripSession.accountId!!, startDate, endDate)
        RequestManager.getInstance().execute(request, PaymentReceiptsCallback(startDate))
    }

    // Moves the window back by [days], never past the date one year ago
    fun shiftWindow(days: Int) {
        val calendar = Calendar.getInstance()
        // onDestroy() must run first. A null startDate makes this throw.
        calendar.time = startDate

        // The new window ends one second before the old start, so consecutive windows never
        // overlap.
        calendar.add(Calendar.SECOND, -1)
        val endDate = calendar.time

        calendar.time = startDate
        calendar.add(Calendar.DAY_OF_YEAR, -days)
        startDate = calendar.time

        if (startDate?.time ?: 0L > earliestDate) {
            loadReports(startDate!!, endDate)
        } else if (endDate.time > earliestDate) {
            // The new start fell before the limit but the window's end is still inside it, so the
            // start is clamped to earliestDate for one last request.
            calendar.timeInMillis = earliestDate
            startDate = calendar.time
            loadReports(startDate!!, endDate)
        } else {
            // No part of the window lies within the last year, so no request is sent; resetState
            // ends loading and marks the list complete.
            resetState()
        }
    }

    class ReportLinkCallback(
        private val listener: ResultCallback<String?>
    ) : LoggingCallback<PaymentReportLink>() {
        override fun onError(error: String) {
            listener.onError()
            CurbLogger.logInfo(
                "PaymentReportsControllerImpl",
                "Failed to load payment report link: $error"
            )
        }

        override fun onSuccess(response: PaymentReportLink) {
            terminalControl.submitFare()
            listener.onSuccess(response.reportLink)
        }
    }

    class PaymentReceiptsCallback(
        private val requestedStartDate: Date
    ) : LoggingCallback<DriverReceiptsResult>() {

        override fun onError(error: String) {
            resetState()
            ReceiptLiveData.postError(null, error)
        }

        override fun onSuccess(response: DriverReceiptsResult) {
            // Drops a response whose window start no longer matches the current one, such as a
            // response requested before onDestroy reset the window.
            if (startDate != null && requestedStartDate != startDate) return
            if (response.result != null) {
                val receipts = response.result.receipts
                // Nothing in this window yet: widen it and look further back
                if (receipts.isNullOrEmpty() && !ready) {
                    // For example, after one empty window the next goes back 28 days, then 56,
                    // then 112, each ending one second before the previous start.
                    lookbackDays *= 2
                    shiftWindow(lookbackDays)
                    return
                }
            }
            loading = false
            lookbackDays = 14
            response.result?.let { ReceiptLiveData.addReceipts(it.receipts) }
            ReceiptLiveData.reloadCompleted()
        }
    }
}
