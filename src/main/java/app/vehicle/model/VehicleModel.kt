/*
 * Holds a vehicle's id and plate, either of which may be null.
 */
package app.vehicle.model

data class VehicleModel(
    val vehicleId: String?,
    val plate: String?
)
