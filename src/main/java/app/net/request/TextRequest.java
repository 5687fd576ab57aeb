/*
 * Downloads a vehicle picture by reference for the driver in DriverPrefs and returns the raw
 * ResponseBody, which the caller reads and closes.
 */
package app.net.request;

import app.core2.DriverPrefs;
import app.api.DriverApi;
import okhttp3.ResponseBody;
import retrofit2.Call;

public class TextRequest extends AppRequest<ResponseBody> {
    private String reference;

    public TextRequest(String reference) {
        this.reference = reference;
    }

    @Override
    protected Call<ResponseBody> createCall(DriverApi service) {
        return service.getVehiclePictures(token, clientId, DriverPrefs.getDriverId(), reference);
    }
}
