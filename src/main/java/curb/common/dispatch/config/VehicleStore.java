package curb.common.dispatch.config;

import com.quarera.core.domain.data.VehiclesList;
import com.solralio.curb.network.core.ServiceFactory;

import app.prefs.PrefsManager;

/**
 * The driver's vehicles, kept in preferences so they survive a restart.
 */
public final class VehicleStore {

    private static final String KEY_VEHICLES = "vehicles_list";

    private VehicleStore() {
    }

    public static void saveVehiclesList(VehiclesList vehicles) {
        PrefsManager.getInstance().putString(KEY_VEHICLES, ServiceFactory.gson.toJson(vehicles));
    }

    /**
     * Null when no list has been saved.
     */
    public static VehiclesList getVehiclesList() {
        String json = PrefsManager.getInstance().getString(KEY_VEHICLES);
        if (json == null || json.isEmpty()) {
            return null;
        }
        return ServiceFactory.gson.fromJson(json, VehiclesList.class);
    }
}
