/*
 * Stand-in for the E285 card reader's comm library (the reader vendor's native library "comm", which this host
 * lacks), written for this project: a Robolectric shadow of com.solralio.comm.VFICommChannel's native methods.
 * Connecting succeeds; each frame written goes to the reader (E285Reader), which answers it over its Bluetooth
 * link; disconnecting ends the link. The library's other calls (init, log level, callbacks, shutdown) do nothing.
 */
package curb.comm;

import com.solralio.comm.VFICommChannel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = VFICommChannel.class, isInAndroidSdk = false)
public class ShadowVFICommChannel {
    /** The library's status text: a ResultCode ordinal (0, VFI_SUCCESS) and a message. */
    private static final String SUCCESS = "0 OK";

    @Implementation
    protected static int nativeConnectE(String host, int port, int instanceId, StringBuilder result) {
        result.append(SUCCESS);
        return 1;
    }

    @Implementation
    protected static int nativeWriteE(int handle, byte[] data, StringBuilder result) {
        result.append(SUCCESS);
        E285Reader.receive(data);
        return data.length;
    }

    @Implementation
    protected static void nativeDisconnectE(int handle, StringBuilder result) {
        result.append(SUCCESS);
        E285Reader.hangUp();
    }
}
