package app.driver

import app.prefs.PrefsManager
import com.quarera.core.domain.data.Vehicle
import com.solralio.curb.network.core.ServiceFactory

/**
 * The vehicle the driver went online with, kept in preferences as JSON so it survives restarts.
 */
object VehicleHelper {

    private val vehicleKey = "KEY_ACTIVE_VEHICLE"

    fun setVehicle(vehicle: Vehicle?) {
        PrefsManager.getInstance().putString(vehicleKey, ServiceFactory.gson.toJson(vehicle))
    }

    fun getVehicle(): Vehicle? {
        return ServiceFactory.gson.fromJson(PrefsManager.getInstance().getString(vehicleKey), Vehicle::class.java)
    }

    /**
     * The vehicle id is the IMSI of its device; empty with no vehicle stored.
     */
    fun getVehicleImsi(): String {
        return getVehicle()?.vehicleId ?: ""
    }

    fun getVehicleTitle(): String {
        return getVehicle()?.plate ?: ""
    }
}
