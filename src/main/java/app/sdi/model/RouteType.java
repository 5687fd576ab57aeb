/*
 * Route types whose getCode values 0 to 3 follow declaration order.
 */
package app.sdi.model;

public enum RouteType {
    DEFAULT(0),
    FALLBACK(1),
    RETRY(2),
    MOBILE_CTLS(3);

    private final int code;

    RouteType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
