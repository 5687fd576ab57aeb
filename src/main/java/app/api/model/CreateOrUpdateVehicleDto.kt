/*
 * Request body for creating, updating, or changing the state of a vehicle.
 */
package app.api.model

import com.google.gson.annotations.SerializedName

data class CreateOrUpdateVehicleDto(
    @SerializedName("MarketId")
    var marketId: String? = null,
    var plate: String? = null,
    var cabNumber: String? = null,
    var state: String? = null,
    var color: String? = null,
    var vin: String? = null,
    var model: String? = null,
    var wavEnabled: Int = 0
)
