/*
 * Deletes the debit card of the driver in DriverPrefs through the payment API;
 * ClientRequest.execute sends it with the auth interceptor.
 */
package app.net.request;

import app.core2.DriverPrefs;
import app.api.PaymentApi;
import app.api.model.DriverResponse;
import retrofit2.Call;

public class StatusRequest extends ClientRequest<DriverResponse> {

    @Override
    protected Call<DriverResponse> createCall(PaymentApi service) {
        return service.deleteDebitCard(token, clientId, DriverPrefs.getDriverId());
    }
}
