package com.cybevel.sdk.quanetro.internal.licensing.data.webservice.key;

import com.cybevel.sdk.quanetro.internal.licensing.data.webservice.WebServiceResponse;

/**
 * Stand-in for the vendor SDK's WebServiceConnection (com.cybevel.sdk.quanetro.internal, not in the
 * tree): the licensing web service, here a licence server stand-in that always refuses. No request
 * leaves the device and no answer comes back.
 */
public class WebServiceConnection {

    public WebServiceConnection(String url, String user, String password) {
    }

    /**
     * The answer for the device with this serial number; always null (refused).
     */
    public WebServiceResponse request(String serialNumber) {
        return null;
    }
}
