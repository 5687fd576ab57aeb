package app.net.request;

import app.core2.DriverPrefs;
import app.api.DriverApi;
import app.api.model.DocumentType;
import o.h0;
import r.d;

public class ImageRequest extends AppRequest<h0> {
    private final DocumentType tender;

    public ImageRequest(DocumentType tender) {
        this.tender = tender;
    }

    @Override
    protected d<h0> createCall(DriverApi service) {
        // Driver id is read when the call is built; tender must be non-null for getValue.
        return service.getDriverPictures(token, clientId, DriverPrefs.getDriverId(), tender.getValue());
    }
}
