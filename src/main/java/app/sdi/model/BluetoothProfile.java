/*
 * Bluetooth service UUID strings, one per profile; toString returns the UUID itself rather than
 * the constant name.
 */
package app.sdi.model;

public enum BluetoothProfile {
    SERIAL_PORT_PROFILE("00001101-0000-1000-8000-00805F9B34FB"),
    PERSONAL_AREA_NETWORK_PROFILE("00001115-0000-1000-8000-00805F9B34FB");

    private final String uuid;

    BluetoothProfile(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return uuid;
    }
}
