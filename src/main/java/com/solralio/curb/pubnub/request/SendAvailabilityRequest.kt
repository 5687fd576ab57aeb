/*
 * Wraps a driver event as a cacheable request that VehicleEventApi posts to the configured events
 * URL. It can be stored as a RequestEntity and rebuilt from one later, and either way buildEntity
 * returns a single kept entity. JSON goes through GsonInstrumentation when ServiceFactory.gson is
 * a Gson and through the object's own methods otherwise.
 */
package com.solralio.curb.pubnub.request

import app.CurbLogger
import com.quarera.persistence.db.entity.RequestEntity
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.solralio.curb.network.core.RequestManager
import com.solralio.curb.network.core.ServiceFactory
import com.solralio.curb.api.VehicleEventApi
import com.solralio.curb.model.DriverEventDto
import com.solralio.curb.network.request.BaseRequest
import okhttp3.ResponseBody
import retrofit2.Call
import java.util.Date

class SendAvailabilityRequest(private val vehicleEvent: DriverEventDto) : BaseRequest<ResponseBody?, VehicleEventApi>(VehicleEventApi::class.java) {

  private var originalEntity: RequestEntity? = null

  override fun getBaseUrl(): String {
    return RequestManager.getInstance().config.eventsUrl
  }

  /**
   * Rebuilds from a stored entity and keeps it, so buildEntity returns that same entity instead of
   * building a new one.
   */
  constructor(entity: RequestEntity) : this(if (ServiceFactory.gson !is Gson) ServiceFactory.gson.fromJson(entity.body, DriverEventDto::class.java) else GsonInstrumentation.fromJson(ServiceFactory.gson, entity.body, DriverEventDto::class.java)) {
    originalEntity = entity
  }

  override fun buildEntity(): RequestEntity {
    if (originalEntity == null) {
      originalEntity = RequestEntity()
      // Uses driverId when it is set, otherwise driverExternalId, and an empty string when both
      // are null, so a freshly built entity never has a null userId.
      originalEntity!!.userId = (if (vehicleEvent.driverId != null) vehicleEvent.driverId else vehicleEvent.driverExternalId) ?: ""
      originalEntity!!.body = if (ServiceFactory.gson !is Gson) ServiceFactory.gson.toJson(vehicleEvent) else GsonInstrumentation.toJson(ServiceFactory.gson, vehicleEvent)
      // The id is the class's simple name, so every entity built here carries the same id,
      // SendAvailabilityRequest.
      originalEntity!!.id = getId()
      originalEntity!!.type = 2
      originalEntity!!.date = Date()
    }

    // Given the fallback above, this can only warn for an entity passed to the secondary
    // constructor, and the entity is still returned after logging.
    if (originalEntity?.userId == null) {
      val ex = Exception("UserId is null")
      CurbLogger.logWarning(ex.toString(), ex)
    }

    return originalEntity!!
  }

  fun getId(): String {
    return SendAvailabilityRequest::class.java.simpleName
  }

  override fun createCall(executor: VehicleEventApi): Call<ResponseBody?> {
    return executor.postVehicleEvent(vehicleEvent)
  }

  override fun isCacheable(): Boolean {
    return true
  }
}
