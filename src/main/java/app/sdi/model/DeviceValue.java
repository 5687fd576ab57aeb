/*
 * Fixed string values for device settings: bluetooth type, channel "2", passthrough protocol and
 * an "e285" name substring, returned by getValue.
 */
package app.sdi.model;

public enum DeviceValue {
    VALUE_DEVICE_COMMUNICATION_TYPE_BLUETOOTH("bluetooth"),
    VALUE_DEVICE_COMMUNICATION_CHANNEL_2("2"),
    VALUE_DEVICE_COMMUNICATION_PROTOCOL("passthrough"),
    VALUE_DEVICE_DISPLAY_NAME_SUB_STRING_E285("e285");

    private final String value;

    DeviceValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
