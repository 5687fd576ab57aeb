/*
 * Named configuration keys, each constant carrying a fixed lowercase string returned by getKey.
 * The strings cover device connection type, protocol, type and name, the socket server IP with its
 * two ports, and Wi-Fi settings.
 */
package app.sdi.model;

public enum ConfigKey {
    MPOS_KEY_DEVICE_CONNECTION_TYPE("comm_type"),
    MPOS_KEY_DEVICE_PROTOCOL("device_protocol"),
    MPOS_KEY_DEVICE_TYPE("device_type"),
    MPOS_KEY_DEVICE_NAME("device_name"),
    MPOS_KEY_DEVICE_MAC_ADDRESS("mac_address"),
    MPOS_KEY_DEVICE_SOCKET_SERVER_IP("server_ip"),
    MPOS_KEY_DEVICE_SOCKET_SERVER_RESPONSE_PORT("server_port_response"),
    MPOS_KEY_DEVICE_SOCKET_SERVER_STATUS_PORT("server_port_status"),
    MPOS_KEY_DEVICE_WIFI_SSID_NAME("wifi_ssid"),
    MPOS_KEY_DEVICE_WIFI_SSID_PASSWORD("wifi_ssid_pwd"),
    MPOS_KEY_DEVICE_WIFI_SSID_SECURITY("wifi_ssid_security");

    private final String key;

    ConfigKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
