/*
 * Extra keys describing a device connection, each holding the string getKey returns; strings
 * differ from constant names, e.g. KEY_DEVICE_NAME gives "device".
 */
package app.sdi.model;

public enum DeviceExtraKey {
    KEY_DEVICE_COMMUNICATION_TYPE("type"),
    KEY_DEVICE_COMMUNICATION_CHANNEL("channel"),
    KEY_DEVICE_COMMUNICATION_PROTOCOL("comm_protocol"),
    KEY_DEVICE_DISPLAY_NAME_SUB_STRING("DisplayNameSubStr"),
    KEY_DEVICE_NAME("device"),
    KEY_DEVICE_ADDRESS("address");

    private final String key;

    DeviceExtraKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
