/*
 * Builds the call that asks for a link to one report, named by reportTypeId and reportId, for a
 * driver.
 */
package com.solralio.curb.remote.request

import com.solralio.curb.dto.PaymentReportLink
import com.solralio.curb.dto.createForReportId
import com.solralio.curb.remote.api.DriverApi
import retrofit2.Call

internal class ReportByIdRequest(
    private val driverId: String,
    private val reportTypeId: String,
    private val reportId: String
) : EfleetBaseRequest<PaymentReportLink>() {

    override fun createCall(executor: DriverApi): Call<PaymentReportLink> {
        // createForReportId wraps the report id into the object sent as the last argument, next to
        // the base request's credentials.
        return executor.createReportLink(
            apiKey,
            apiToken,
            driverId,
            reportTypeId,
            createForReportId(reportId)
        )
    }
}
