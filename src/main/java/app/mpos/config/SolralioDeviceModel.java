/*
 * Gives each device model an integer code through getCode.
 */
package app.mpos.config;

/**
 * List of Solralio device models.
 */
public enum SolralioDeviceModel {

    /**
     * This deprecated constant and the SDI one both use code 0, so a code alone does not pick out
     * one constant.
     */
    @Deprecated DEVICE_SOLRALIO_ENGAGE_E285(0),
    DEVICE_SOLRALIO_ENGAGE_E285_SDI(0),
    DEVICE_SOLRALIO_ENGAGE_E285_OCIUS(1);

    private final int code;

    SolralioDeviceModel(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
