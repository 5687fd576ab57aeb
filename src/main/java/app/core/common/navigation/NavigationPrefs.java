package app.core.common.navigation;

import app.prefs.PrefsManager;

/**
 * The navigation app the driver chose in the drawer ("waze" or "google_maps"), kept in the app's
 * preferences. Before any choice it reads as an empty string, never null.
 */
public final class NavigationPrefs {

    private static final String KEY_NAVIGATION_APP = "navigation_app";

    private NavigationPrefs() {
    }

    public static void setNavigationApp(String app) {
        PrefsManager.getInstance().putString(KEY_NAVIGATION_APP, app);
    }

    public static String getNavigationApp() {
        return PrefsManager.getInstance().getStringOrDefault(KEY_NAVIGATION_APP, "");
    }
}
