package com.solralio.curb.start;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host setup: on the phone Retrofit finds itself on Android (the VM is Dalvik/ART) and hands each call's
 * result to the app on the main thread; on this host's JVM it would call back on OkHttp's thread. This gives
 * Retrofit the phone's callback executor (needs instrumentedPackages "retrofit2").
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowMainThreadCallbacks {
    @Implementation
    protected Executor defaultCallbackExecutor() {
        Handler main = new Handler(Looper.getMainLooper());
        return main::post;
    }
}
