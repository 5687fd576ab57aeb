package messages

import com.quarera.core.domain.data.Vehicle
import com.solralio.curb.model.VehicleDto

internal class VehicleInfoMapper() {

    fun toVehicleInfo(from: Vehicle): VehicleDto {
        // Copies the vehicle id and plate. Nothing else is copied.
        return VehicleDto(from.vehicleId, from.plate)
    }
}
