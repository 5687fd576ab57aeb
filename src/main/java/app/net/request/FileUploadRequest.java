package app.net.request;

import app.api.model.DocumentType;
import app.api.DriverApi;
import app.core2.DriverPrefs;
import o.a0;
import o.f0;
import r.d;

public class FileUploadRequest extends AppRequest<Void> {
    private final DocumentType payment;
    private final f0 body;

    public FileUploadRequest(DocumentType payment, byte[] data) {
        this.payment = payment;
        // Built once and reused by every call this request creates.
        this.body = f0.create(a0.g("application/octet-stream"), data);
    }

    @Override
    protected d<Void> createCall(DriverApi service) {
        // Driver id is read from DriverPrefs when the call is built.
        return service.postDriverPictures(token, clientId, DriverPrefs.getDriverId(), payment.getValue(), body);
    }
}
