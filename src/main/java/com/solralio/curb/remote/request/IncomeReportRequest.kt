/*
 * Builds the call that asks for a link to a driver's income report of a given report type,
 * covering startDate to endDate.
 */
package com.solralio.curb.remote.request

import com.solralio.curb.dto.PaymentReportLink
import com.solralio.curb.dto.createForIncome
import com.solralio.curb.remote.api.DriverApi
import app.common.core.util.DateFormatter
import retrofit2.Call
import java.util.Date

internal class IncomeReportRequest(
    private val driverId: String,
    private val reportTypeId: String,
    private var startDate: Date,
    private var endDate: Date
) : EfleetBaseRequest<PaymentReportLink>() {

    override fun createCall(executor: DriverApi): Call<PaymentReportLink> {
        val formatter = DateFormatter.instance
        // Both dates are formatted with the shared DateFormatter and handed to createForIncome,
        // which builds the object passed as the last argument. Unlike the receipt range request,
        // they are not URL-encoded here.
        return executor.requestReportLink(
            apiKey, apiToken,
            driverId,
            reportTypeId,
            createForIncome(formatter.format(startDate), formatter.format(endDate))
        )
    }
}
