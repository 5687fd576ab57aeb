/*
 * Callback that hands a raw byte array to onBytes.
 */
package device.callback;

public interface ByteCallback {
    void onBytes(final byte[] data);
}
