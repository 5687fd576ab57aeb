package app.net.request

import app.api.DriverApi
import app.api.model.DriverResponse
import app.core2.DriverPrefs
import retrofit2.Call

class VehicleListRequest : AppRequest<DriverResponse>() {
    override fun createCall(executor: DriverApi): Call<DriverResponse> {
        val token = this.token
        val clientId = this.clientId
        // The driver id is read when the Call is built, not when it runs.
        val driverId = DriverPrefs.getDriverId()

        // All five boolean filters are sent as true, each going through toFlag.
        return executor.getDriverWithFilters(token,clientId,driverId,
            toFlag(true),toFlag(true),toFlag(true),
            toFlag(true),toFlag(true))
    }
}
