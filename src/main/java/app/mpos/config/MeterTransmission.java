/*
 * Pairs each meter transmission mode with an integer code; codes run 0 to 3 in declaration order.
 */
package app.mpos.config;

public enum MeterTransmission {

    METER_TX_HARDWARE(0),
    METER_TX_SOFTWARE(1),
    METER_TX_DUAL_HARDWARE(2),
    METER_TX_DUAL_SOFTWARE(3);

    private final int code;

    MeterTransmission(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
