package messages

import com.quarera.core.domain.data.Vehicle
import com.solralio.curb.model.VehicleDto

internal class VehicleInfoMapper() {

    fun toVehicleInfo(from: Vehicle): VehicleDto {
        // Maps vehicleId to id and plate to number. Nothing else is copied.
        return VehicleDto(id = from.vehicleId, number = from.plate)
    }
}
