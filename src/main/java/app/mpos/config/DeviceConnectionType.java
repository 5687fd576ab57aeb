/*
 * Maps each device connection kind to a fixed integer code returned by getCode.
 */
package app.mpos.config;

public enum DeviceConnectionType {

    /**
     * Codes are grouped by transport (Bluetooth 0–2, USB 8–9, Wi-Fi 16–19) and are not
     * consecutive, so ordinal() cannot stand in for getCode().
     */
    DEVICE_CONNECTION_BLUETOOTH_SERIAL (0),
    DEVICE_CONNECTION_BLUETOOTH_LAN (1),
    DEVICE_CONNECTION_BLUETOOTH_VFI_COMM (2),
    DEVICE_CONNECTION_USB_SERIAL (8),
    DEVICE_CONNECTION_USB_LAN (9),
    DEVICE_CONNECTION_WIFI_LAN (16),
    DEVICE_CONNECTION_UNKNOWN_WIFI_LAN (17),
    DEVICE_CONNECTION_KNOWN_WIFI_LAN (18),
    DEVICE_CONNECTION_HOTSPOT_WIFI_LAN (19);

    private final int code;

    DeviceConnectionType (int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
