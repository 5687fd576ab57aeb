/*
 * Updates the state of one vehicle, named by identifier and kind, for the driver in DriverPrefs.
 * It sends the CreateOrUpdateVehicleDto body and expects a VehicleListDto.
 */
package app.net.request;

import app.core2.DriverPrefs;
import app.api.DriverApi;
import app.api.model.CreateOrUpdateVehicleDto;
import app.api.model.VehicleListDto;
import retrofit2.Call;

public class ProviderRequest extends AppRequest<VehicleListDto> {
    private final String identifier;
    private final String kind;
    private final CreateOrUpdateVehicleDto source;

    /**
     * The constructor takes kind before identifier, while the API call receives identifier first.
     */
    public ProviderRequest(String kind, String identifier, CreateOrUpdateVehicleDto source) {
        this.identifier = identifier;
        this.kind = kind;
        this.source = source;
    }

    @Override
    protected Call<VehicleListDto> createCall(DriverApi service) {
        return service.updateVehicleState(token, clientId, DriverPrefs.getDriverId(), identifier, kind, source);
    }
}
