package com.cybevel.sdk.quanetro.internal.licensing.data.webservice.key;

import com.cybevel.sdk.quanetro.internal.licensing.data.webservice.WebServiceResponse;

/**
 * Stand-in for the vendor SDK's KeyParser (com.cybevel.sdk.quanetro.internal, not in the tree).
 * The vendor's key format is not known here and the licence server stand-in never sends a key, so
 * no key is ever read from an answer.
 */
public class KeyParser implements KeyResult {

    private final WebServiceResponse response;

    public KeyParser(WebServiceResponse response) {
        this.response = response;
    }

    @Override
    public String getData() {
        return response.getBody();
    }

    @Override
    public String getKey() {
        return null;
    }
}
