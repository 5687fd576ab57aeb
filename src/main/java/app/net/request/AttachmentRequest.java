package app.net.request;

import app.core2.DriverPrefs;
import app.api.DriverApi;
import o.a0;
import o.f0;
import r.d;

public class AttachmentRequest extends AppRequest<Void> {
    private final String fileName;
    private final f0 body;

    public AttachmentRequest(String fileName, byte[] data) {
        this.fileName = fileName;
        // Built once and reused by every call this request creates.
        this.body = f0.create(a0.g("application/octet-stream"), data);
    }

    @Override
    protected d<Void> createCall(DriverApi service) {
        // fileName is sent as given; driver id is read when the call is built.
        return service.uploadVehiclePictures(token, clientId, DriverPrefs.getDriverId(), fileName, body);
    }
}
