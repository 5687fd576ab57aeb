/*
 * Deletes a vehicle state for the driver in DriverPrefs, sending an empty Object as the body and
 * expecting a VehicleListDto.
 */
package app.net.request;

import app.core2.DriverPrefs;
import app.api.DriverApi;
import app.api.model.VehicleListDto;
import retrofit2.Call;

public class RefundRequest2 extends AppRequest<VehicleListDto> {
    private final String userName;
    private final String secret;

    public RefundRequest2(String userName, String secret) {
        this.userName = userName;
        this.secret = secret;
    }

    @Override
    protected Call<VehicleListDto> createCall(DriverApi service) {
        // secret is passed before userName, the reverse of the constructor's order.
        return service.deleteVehicleState(token, clientId, DriverPrefs.getDriverId(), secret, userName, new Object());
    }
}
