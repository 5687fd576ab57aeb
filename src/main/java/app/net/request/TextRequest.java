package app.net.request;

import app.core2.DriverPrefs;
import app.api.DriverApi;
import o.h0;
import r.d;

public class TextRequest extends AppRequest<h0> {
    private String reference;

    public TextRequest(String reference) {
        this.reference = reference;
    }

    @Override
    protected d<h0> createCall(DriverApi service) {
        // reference is passed as given; driver id is read when the call is built.
        return service.getVehiclePictures(token, clientId, DriverPrefs.getDriverId(), reference);
    }
}
