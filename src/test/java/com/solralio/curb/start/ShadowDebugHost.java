package com.solralio.curb.start;

import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host setup: Robolectric drives the app's main thread as a debugger does (it steps the looper and stops to
 * instrument each class on first use), so the app runs as under an attached debugger; the ANR watchdog, as on
 * a device under a debugger, then does not report those stops as the app not responding.
 */
@Implements(Debug.class)
public class ShadowDebugHost {
    @Implementation
    protected static boolean isDebuggerConnected() {
        return true;
    }
}
