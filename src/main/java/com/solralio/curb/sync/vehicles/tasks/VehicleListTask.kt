package com.solralio.curb.sync.vehicles.tasks

import app.api.model.VehiclesDto
import app.core2.DriverPrefs
import app.core2.ServiceLocator
import app.net.request.LookupRequest
import app.vehicle.model.VehicleModel
import com.solralio.curb.network.core.ResultCallback2
import j.c.f.r.base.BaseActivity

/**
 * Reloads the driver's vehicle list and stores it through the controller; a failed or empty
 * lookup leaves the stored list as it was.
 */
class VehicleListTask(private val activity: BaseActivity) {

    fun execute() {
        LookupRequest(DriverPrefs.getDriverId()).execute(object : ResultCallback2<VehiclesDto?> {
            override fun onSuccess(responseMessages: VehiclesDto?) {
                val details = responseMessages?.vehicleListResult?.detailList?.takeIf { it.isNotEmpty() } ?: return
                val vehicles = ArrayList<VehicleModel>()
                for (iter in details) {
                    vehicles.add(VehicleModel(iter.imsi, iter.plate))
                }
                ServiceLocator.controller.setItems(vehicles)
            }

            override fun onError(message: String) {
            }
        })
    }
}
