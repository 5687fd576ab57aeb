/*
 * Builds the payment-methods call from the request's token and client ID plus the driver ID stored
 * in DriverPrefs.
 */
package app.net.request

import app.api.DriverApi
import app.api.model.PaymentMethodsDto
import app.core2.DriverPrefs
import retrofit2.Call

class VehicleDetailRequest : AppRequest<PaymentMethodsDto>() {
    override fun createCall(executor: DriverApi): Call<PaymentMethodsDto> {
        return executor.getPaymentMethods(token,clientId,DriverPrefs.getDriverId())
    }
}
