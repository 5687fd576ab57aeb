/*
 * Uploads document bytes for the driver in DriverPrefs to the pictures endpoint. The DocumentType
 * value chooses the document, the bytes go as an octet-stream body, and no response body is
 * expected.
 */
package app.net.request;

import app.core2.DriverPrefs;
import app.api.DriverApi;
import app.api.model.DocumentType;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

public class UploadRequest extends AppRequest<Void> {
    private final DocumentType document;
    private final RequestBody body;

    public UploadRequest(DocumentType document, byte[] data) {
        this.document = document;
        // The body is built once here, so every call created from this request sends the same
        // bytes.
        this.body = RequestBody.create(MediaType.parse("application/octet-stream"), data);
    }

    @Override
    protected Call<Void> createCall(DriverApi service) {
        return service.uploadPictures(token, clientId, DriverPrefs.getDriverId(), document.getValue(), body);
    }
}
