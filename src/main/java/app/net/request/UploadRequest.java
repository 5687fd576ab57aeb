package app.net.request;

import app.core2.DriverPrefs;
import app.api.DriverApi;
import app.api.model.DocumentType;
import o.a0;
import o.f0;
import r.d;

public class UploadRequest extends AppRequest<Void> {
    private final DocumentType document;
    private final f0 body;

    public UploadRequest(DocumentType document, byte[] data) {
        this.document = document;
        // Built once and reused by every call this request creates.
        this.body = f0.create(a0.g("application/octet-stream"), data);
    }

    @Override
    protected d<Void> createCall(DriverApi service) {
        // Driver id is read from DriverPrefs when the call is built.
        return service.uploadPictures(token, clientId, DriverPrefs.getDriverId(), document.getValue(), body);
    }
}
