/*
 * Lists three payment modes, each holding a fixed integer code from 0 to 2.
 */
package app.payment.settings.types;

public enum PaymentMode {
    MOCK (0),
    DEMO (1),
    PROD(2);

    private final int code;

    PaymentMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
