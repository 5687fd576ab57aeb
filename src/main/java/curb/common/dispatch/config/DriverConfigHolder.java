package curb.common.dispatch.config;

import com.solralio.curb.model.EFleetConfig;
import com.solralio.curb.network.core.ServiceFactory;

import app.prefs.PrefsManager;

/**
 * Holds the eFleet config of the current session, set each time the driver goes online. Kept in
 * preferences, so it is still there after a restart.
 */
public final class DriverConfigHolder {

    private static final String KEY_EFLEET_CONFIG = "efleet_config";

    private static EFleetConfig efleetConfig;

    private DriverConfigHolder() {
    }

    public static synchronized void setEfleetConfig(EFleetConfig config) {
        efleetConfig = config;
        PrefsManager.getInstance().putString(KEY_EFLEET_CONFIG, ServiceFactory.gson.toJson(config));
    }

    /**
     * Null until a session config has been received.
     */
    public static synchronized EFleetConfig getInstance() {
        if (efleetConfig == null) {
            String json = PrefsManager.getInstance().getString(KEY_EFLEET_CONFIG);
            if (json != null && !json.isEmpty()) {
                efleetConfig = ServiceFactory.gson.fromJson(json, EFleetConfig.class);
            }
        }
        return efleetConfig;
    }
}
