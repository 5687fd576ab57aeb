package app.device.comm;

import android.content.Context;

/**
 * Holds the application context for the native comm library; init runs before the library is
 * initialized.
 */
public final class CommInitializer {

    private static Context context;

    private CommInitializer() {
    }

    public static void init(Context context) {
        CommInitializer.context = context.getApplicationContext();
    }
}
