/*
 * Names the string keys used for device connection, REST and DUKPT settings, and getValue returns
 * each key's text exactly as written here.
 */
package app.mpos.config;

public enum MposKey {

    MPOS_KEY_DEVICE_CONNECTION_TYPE ("comm_type"),
    MPOS_KEY_DEVICE_PROTOCOL ("device_protocol"),
    MPOS_KEY_DEVICE_TYPE ("device_type"),
    MPOS_KEY_DEVICE_NAME ("device_name"),
    MPOS_KEY_DEVICE_MAC_ADDRESS ("mac_address"),
    MPOS_KEY_DEVICE_SOCKET_SERVER_IP ("server_ip"),
    MPOS_KEY_DEVICE_SOCKET_SERVER_RESPONSE_PORT ("server_port_response"),
    MPOS_KEY_DEVICE_SOCKET_SERVER_STATUS_PORT ("server_port_status"),
    MPOS_KEY_DEVICE_WIFI_SSID_NAME ("wifi_ssid"),
    MPOS_KEY_DEVICE_WIFI_SSID_PASSWORD ("wifi_ssid_pwd"),
    MPOS_KEY_DEVICE_WIFI_SSID_SECURITY ("wifi_ssid_security"),
    MPOS_KEY_REST_URL ("rest_url"),
    MPOS_KEY_REST_PAYMENT_URL ("rest_pay_url"),
    MPOS_KEY_REST_TIMEOUT_PERIOD ("rest_timeout"),
    /**
     * Case differs between constants (Keys, KeySet and DUKPT against the lower-case rest), so the
     * text must be used as written wherever it is compared with String.equals.
     */
    MPOS_KEY_DUKPT_KEYS ("Keys"),
    MPOS_KEY_DUKPT_KEY_SET ("KeySet"),
    MPOS_KEY_DUKPT ("DUKPT"),
    MPOS_KEY_DUKPT_INJECTED ("injected"),
    /**
     * These two constants hold plain yes and no texts rather than key names.
     */
    MPOS_KEY_DUKPT_INJECTED_YES ("yes"),
    MPOS_KEY_DUKPT_INJECTED_NO ("no"),
    MPOS_KEY_DUKPT_SLOT_ID ("slot_id");

    private final String value;

    MposKey(String type) {
        this.value = type;
    }

    public String getValue() {
        return value;
    }
}
