package curb.common.dispatch.config;

import app.prefs.PrefsManager;

/**
 * The GPS report interval in seconds, from the eFleet config of the current session. Kept in
 * preferences, so the GPS timer has it after a restart.
 */
public final class GpsRateHolder {

    private static final String KEY_GPS_RATE = "gps_rate_seconds";

    private GpsRateHolder() {
    }

    public static void setGpsRate(int rate) {
        PrefsManager.getInstance().putInt(KEY_GPS_RATE, rate);
    }

    public static int getGpsRate() {
        return PrefsManager.getInstance().getInt(KEY_GPS_RATE);
    }
}
