/*
 * Builds the call that fetches one driver's report list, using the apiKey and apiToken from the
 * base request.
 */
package com.solralio.curb.remote.request

import com.solralio.curb.dto.ReportsDto
import com.solralio.curb.remote.api.DriverApi
import retrofit2.Call

internal class DriverListRequest(
    private val driverId: String
) : EfleetBaseRequest<ReportsDto>() {

    override fun createCall(executor: DriverApi): Call<ReportsDto> {
        return executor.fetchReportList(apiKey, apiToken, driverId)
    }
}
