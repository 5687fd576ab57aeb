/*
 * Creates a driver from a DriverProfile2 body, authenticated with the token and client id captured
 * at construction, and expects a DriverEnvelope back.
 */
package app.net.request;

import app.api.DriverApi;
import app.api.model.DriverEnvelope;
import app.api.model.DriverProfile2;
import retrofit2.Call;

public class ReceiptRequest extends AppRequest<DriverEnvelope> {
    private DriverProfile2 receipt;

    public ReceiptRequest(DriverProfile2 receipt) {
        this.receipt = receipt;
    }

    @Override
    protected Call<DriverEnvelope> createCall(DriverApi service) {
        return service.createDriver(token, clientId, receipt);
    }
}
