/*
 * Uploads a driver document image for the driver in DriverPrefs: the DocumentType's value selects
 * the document and the bytes go as an octet-stream body. No response body is expected.
 */
package app.net.request;

import app.api.model.DocumentType;
import app.api.DriverApi;
import app.core2.DriverPrefs;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

public class FileUploadRequest extends AppRequest<Void> {
    private final DocumentType payment;
    private final RequestBody body;

    public FileUploadRequest(DocumentType payment, byte[] data) {
        this.payment = payment;
        this.body = RequestBody.create(MediaType.parse("application/octet-stream"), data);
    }

    @Override
    protected Call<Void> createCall(DriverApi service) {
        // payment must be non-null, since getValue is called on it when the call is built.
        return service.postDriverPictures(token, clientId, DriverPrefs.getDriverId(), payment.getValue(), body);
    }
}
