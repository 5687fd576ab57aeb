/*
 * Sends an updated vehicle record for the driver stored in DriverPrefs, using the token and client
 * id that AppRequest captured at construction, and expects a VehicleListDto back.
 */
package app.net.request;

import app.core2.DriverPrefs;
import app.api.DriverApi;
import app.api.model.CreateOrUpdateVehicleDto;
import app.api.model.VehicleListDto;
import retrofit2.Call;

public class AccountRequest extends AppRequest<VehicleListDto> {
    private CreateOrUpdateVehicleDto account;

    public AccountRequest(CreateOrUpdateVehicleDto account) {
        this.account = account;
    }

    @Override
    protected Call<VehicleListDto> createCall(DriverApi service) {
        // The driver id is read when the call is built, not when the request is constructed.
        return service.updateVehicleDriver(token, clientId, DriverPrefs.getDriverId(), account);
    }
}
