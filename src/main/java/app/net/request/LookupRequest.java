/*
 * Fetches vehicles for the given key using the captured token and client id; unlike most requests
 * here, it sends no driver id.
 */
package app.net.request;

import app.api.DriverApi;
import app.api.model.VehiclesDto;
import retrofit2.Call;

public class LookupRequest extends AppRequest<VehiclesDto> {
    private String key;

    public LookupRequest(String key) {
        this.key = key;
    }

    @Override
    protected Call<VehiclesDto> createCall(DriverApi service) {
        return service.getVehicleDriver(token, clientId, key);
    }
}
