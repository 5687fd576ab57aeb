/*
 * Adds an ACH record for the driver in DriverPrefs by sending a DriverWithSsn body through the
 * payment API. ClientRequest.execute adds the auth interceptor, and the response is a
 * DriverResponse.
 */
package app.net.request;

import app.core2.DriverPrefs;
import app.api.PaymentApi;
import app.api.model.DriverResponse;
import app.api.model.DriverWithSsn;
import retrofit2.Call;

public class TerminalInfoRequest extends ClientRequest<DriverResponse> {
    private final DriverWithSsn terminal;

    public TerminalInfoRequest(DriverWithSsn terminal) {
        this.terminal = terminal;
    }

    @Override
    protected Call<DriverResponse> createCall(PaymentApi service) {
        return service.addAch(token, clientId, DriverPrefs.getDriverId(), terminal);
    }
}
