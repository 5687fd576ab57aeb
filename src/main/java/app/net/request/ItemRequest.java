/*
 * Updates a driver record from a DriverLicenses object; unlike most requests here, the id sent
 * comes from the item itself rather than DriverPrefs.
 */
package app.net.request;

import app.api.DriverApi;
import app.api.model.DriverLicenses;
import app.api.model.DriverResponse;
import retrofit2.Call;

public class ItemRequest extends AppRequest<DriverResponse> {
    private DriverLicenses item;

    public ItemRequest(DriverLicenses item) {
        this.item = item;
    }

    @Override
    protected Call<DriverResponse> createCall(DriverApi service) {
        return service.updateDriver(token, clientId, item.getId(), item);
    }
}
