package com.cybevel.sdk.quanetro.internal.licensing.data.webservice;

/**
 * Stand-in for the vendor SDK's WebServiceUrls (com.cybevel.sdk.quanetro.internal, not in the
 * tree). The licensing host sits in the vendor's code and is not known here: the address built is
 * the service path and query only, which the licence server stand-in answers (always refusing).
 */
public final class WebServiceUrls {

    /**
     * Whether the IR80 printer's services are in use; the vendor picks its addresses by it, the
     * stand-in's address does not depend on it.
     */
    private static boolean usingIR80;

    private WebServiceUrls() {
    }

    public static void setUsingIR80(boolean useIR80) {
        usingIR80 = useIR80;
    }

    /**
     * "/service?query"; null without a user.
     */
    public static String buildUrl(String user, String service, String query) {
        if (user == null || user.isEmpty()) {
            return null;
        }
        return "/" + service + "?" + query;
    }
}
