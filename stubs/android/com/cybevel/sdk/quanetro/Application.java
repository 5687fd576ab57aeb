package com.cybevel.sdk.quanetro;

import android.content.Context;

/**
 * Stand-in for the vendor SDK's Application (not in the tree), whose loadSdkModule loads an SDK
 * module by reflection before the SDK's modules are set up. Which module it loads is the vendor's
 * and is not known here: this stand-in loads none.
 */
public final class Application {

    private Application() {
    }

    public static void loadSdkModule(Context context) {
    }
}
