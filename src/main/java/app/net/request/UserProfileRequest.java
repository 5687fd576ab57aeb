/*
 * Adds a debit card for the driver in DriverPrefs by sending a PaymentInfo body through the
 * payment API; ClientRequest.execute applies the auth interceptor.
 */
package app.net.request;

import app.core2.DriverPrefs;
import app.api.PaymentApi;
import app.api.model.DriverResponse;
import app.api.model.PaymentInfo;
import retrofit2.Call;

public class UserProfileRequest extends ClientRequest<DriverResponse> {
    private PaymentInfo profile;

    public UserProfileRequest(PaymentInfo profile) {
        this.profile = profile;
    }

    @Override
    protected Call<DriverResponse> createCall(PaymentApi service) {
        return service.addDebitCard(token, clientId, DriverPrefs.getDriverId(), profile);
    }
}
