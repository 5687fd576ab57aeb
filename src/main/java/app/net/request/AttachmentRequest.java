/*
 * Uploads raw bytes under a given file name to the driver's vehicle pictures endpoint, with the
 * driver id taken from DriverPrefs; no response body is expected (Void).
 */
package app.net.request;

import app.core2.DriverPrefs;
import app.api.DriverApi;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

public class AttachmentRequest extends AppRequest<Void> {
    private final String fileName;
    private final RequestBody body;

    public AttachmentRequest(String fileName, byte[] data) {
        this.fileName = fileName;
        // The octet-stream body is built once here from the byte array and reused whenever the
        // call is created.
        this.body = RequestBody.create(MediaType.parse("application/octet-stream"), data);
    }

    @Override
    protected Call<Void> createCall(DriverApi service) {
        return service.uploadVehiclePictures(token, clientId, DriverPrefs.getDriverId(), fileName, body);
    }
}
