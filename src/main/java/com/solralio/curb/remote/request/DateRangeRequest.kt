/*
 * Builds the call that fetches one driver's receipts between startDate and endDate, sending the
 * apiKey and apiToken from the base request.
 */
package com.solralio.curb.remote.request

import com.solralio.curb.dto.DriverReceiptsResult
import com.solralio.curb.remote.api.DriverApi
import app.common.core.util.DateFormatter
import retrofit2.Call
import java.net.URLEncoder
import java.util.Date

internal class DateRangeRequest(
    private val driverId: String,
    private val startDate: Date,
    private val endDate: Date
) : EfleetBaseRequest<DriverReceiptsResult>() {

    override fun createCall(executor: DriverApi): Call<DriverReceiptsResult> {
        // Each date goes through the shared DateFormatter and is then URL-encoded, so any
        // characters the format yields reach the API escaped.
        return executor.fetchReceipts(
            apiKey,
            apiToken,
            driverId,
            URLEncoder.encode(DateFormatter.instance.format(startDate)),
            URLEncoder.encode(DateFormatter.instance.format(endDate))
        )
    }
}
