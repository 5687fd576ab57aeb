package com.cybevel.sdk.quanetro.internal.licensing.data.webservice;

/**
 * Stand-in for the vendor SDK's WebServiceResponse (com.cybevel.sdk.quanetro.internal, not in the
 * tree): the body of a licensing web service answer.
 */
public class WebServiceResponse {

    private final String body;

    public WebServiceResponse(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
