/*
 * Enumerates fixed string settings for talking to a device over Bluetooth, each constant carrying
 * its literal text, which getValue returns.
 */
package app.mpos.config;

public enum CommunicationValue {

    VALUE_DEVICE_COMMUNICATION_TYPE_BLUETOOTH ("bluetooth"),
    VALUE_DEVICE_COMMUNICATION_CHANNEL_2 ("2"),
    VALUE_DEVICE_COMMUNICATION_PROTOCOL ("passthrough"),
    VALUE_DEVICE_DISPLAY_NAME_SUB_STRING_E285 ("e285");

    private final String value;

    CommunicationValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
