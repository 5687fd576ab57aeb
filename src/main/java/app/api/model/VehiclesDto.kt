/*
 * Wraps the vehicle-list result that Gson reads from the GetVehicleList1Result key; toString nests
 * the inner result's text.
 */
package app.api.model

import com.google.gson.annotations.SerializedName

class VehiclesDto {

    @SerializedName("GetVehicleList1Result")
    var vehicleListResult: VehicleResult? = null
        private set

    override fun toString(): String {
        return "VehiclesDto{" +
                "vehicleListResult=$vehicleListResult" +
                '}'
    }
}
