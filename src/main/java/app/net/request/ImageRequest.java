/*
 * Downloads the driver's picture for one DocumentType and returns the raw ResponseBody, so the
 * caller reads the bytes itself.
 */
package app.net.request;

import app.core2.DriverPrefs;
import app.api.DriverApi;
import app.api.model.DocumentType;
import okhttp3.ResponseBody;
import retrofit2.Call;

public class ImageRequest extends AppRequest<ResponseBody> {
    private final DocumentType tender;

    public ImageRequest(DocumentType tender) {
        this.tender = tender;
    }

    @Override
    protected Call<ResponseBody> createCall(DriverApi service) {
        return service.getDriverPictures(token, clientId, DriverPrefs.getDriverId(), tender.getValue());
    }
}
