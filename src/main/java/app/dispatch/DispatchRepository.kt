/*
 * Implements MeterService by turning each call into a network request sent through RequestManager.
 * Account id, customer name and location are read from the shared settings object, viewed as a
 * TripSession. Each request's outcome is mapped onto the caller's MeterService callback. A request
 * error becomes onFailure with the error text and code 0, and a success becomes onSuccess with an
 * empty MeterResult. queryAccount also writes the response body to a file before it reports
 * success.
 */
package app.dispatch

import app.core.AppServices
import app.core.CoreLogger
import app.core.usecase.Task
import curb.common.dispatch.config.DriverConfigHolder
import app.terminal.listeners.MeterService
import app.trip.session.TripSession
import app.util.FileUtils
import com.quarera.core.domain.data.SendActionModel
import com.solralio.curb.download.FileDownloader
import com.solralio.curb.model.DriverEventDto
import com.solralio.curb.model.GpsEvent
import com.solralio.curb.model.SessionEventDto
import com.solralio.curb.network.core.RequestManager
import com.solralio.curb.network.core.ResultCallback2
import com.solralio.curb.network.core.ServiceFactory
import com.solralio.curb.pubnub.request.DeviceQueryRequest
import com.solralio.curb.pubnub.request.SendAvailabilityRequest
import com.solralio.curb.pubnub.request.SessionEventUploadRequest
import okhttp3.ResponseBody
import java.io.File
import java.util.Date

object DispatchRepository : MeterService {

    private const val AVAILABILITY = "AVAILABILITY"

    /**
     * Lazy, so AppServices.settings is looked up on first use rather than when the object is
     * initialised.
     */
    private val sessionHolder by lazy { AppServices.settings }

    /**
     * Re-reads the lazy holder on each access and exposes it with the TripSession type the methods
     * need.
     */
    private val session: TripSession get() = sessionHolder

    override fun submitTrip(
        model: SendActionModel,
        callback: MeterService.ResultCallback2<MeterService.MeterResult>
    ) {
        // Always passes cacheEnabled true, so callers who want the request sent without caching
        // must call submitTripOptional themselves.
        submitTripOptional(model, callback, true)
    }

    override fun setStatus(availability: MeterService.MeterStatus,
                           callback: MeterService.ResultCallback2<MeterService.MeterResult>) {
        // When the session is not on a trip, nothing is sent and neither onSuccess nor onFailure
        // is called, so the caller gets no result at all.
        if (!session.isOnTrip) {
            CoreLogger.logDebug(AVAILABILITY, "Unable to send availability when logged out")
            return
        }

        // The event carries the dispatcher id, the fixed type "availability", customer, account,
        // the status label and the current time; if there is no config holder the dispatcher id
        // falls back to an empty id.
        val eventDto = DriverEventDto(
            true,
            DriverConfigHolder.getInstance()?.dispatcherId ?: "",
            "availability",
            session.customerName,
            session.accountId,
            availability.label,
            Date()
        )
        // The event is serialised with the shared gson instance only for this log line; the
        // request itself takes the DTO object.
        CoreLogger.logDebug(AVAILABILITY, "Will send status: ${ServiceFactory.gson.toJson(eventDto)}")
        RequestManager.getInstance().execute<ResponseBody>(
            SendAvailabilityRequest(eventDto),
            object : ResultCallback2<ResponseBody> {

                override fun onError(error: String) {
                    CoreLogger.logDebug(AVAILABILITY, "${availability.label} failed")
                    // The error code is always 0, and the original error text is passed through
                    // unchanged.
                    callback.onFailure(Task.ErrorData(error, 0))
                }

                override fun onSuccess(type: ResponseBody) {
                    CoreLogger.logDebug(AVAILABILITY, "${availability.label} has been sent successfully")
                    callback.onSuccess(MeterService.MeterResult())
                }
            }
        )
    }

    override fun submitTripOptional(model: SendActionModel,
                                    callback: MeterService.ResultCallback2<MeterService.MeterResult>,
                                    cacheEnabled: Boolean) {
        val customerName = session.customerName
        val location = session.location
        // Location numbers become strings by concatenation, so a bearing of 90.0f is sent as
        // "90.0".
        val sessionEventDto = SessionEventDto(
            "" + location.bearing,
            "" + location.latitude,
            "" + location.longitude,
            GpsEvent.getDate(),
            model.fareDetails,
            model.tripDetails,
            model.optionId
        )

        // cacheEnabled is handed to the request unchanged, and the model's session id and action
        // identify the trip event.
        RequestManager.getInstance().execute<ResponseBody>(SessionEventUploadRequest(
            sessionEventDto,
            session.accountId,
            model.sessionId,
            customerName,
            model.action,
            cacheEnabled
        ),
            object : ResultCallback2<ResponseBody> {

                override fun onError(error: String) {
                    callback.onFailure(Task.ErrorData(error, 0))
                }

                override fun onSuccess(type: ResponseBody) {
                    callback.onSuccess(MeterService.MeterResult())
                }
            }
        )

    }

    override fun queryAccount(
        soundName: String,
        destFilePath: String,
        callback: MeterService.ResultCallback2<MeterService.MeterResult>
    ) {
        // The request is keyed by account id and soundName, and the returned body is the file
        // content saved in onSuccess.
        RequestManager.getInstance().execute(
            DeviceQueryRequest(session.accountId, soundName),
            object : ResultCallback2<ResponseBody> {

                override fun onError(error: String) {
                    CoreLogger.logDebug("DOWNLOAD FILE", "Can't download sound file failed")
                    callback.onFailure(Task.ErrorData(error, 0))
                }

                override fun onSuccess(response: ResponseBody) {
                    val destFile = File(destFilePath)
                    // Temp path is the destination plus ".tmp", e.g. "/data/a.mp3" gives
                    // "/data/a.mp3.tmp".
                    val tempFile = File("$destFilePath.tmp")

                    // Writing to the temp file first means the destination is only written by the
                    // copy after the download call has returned true.
                    if (FileDownloader.downloadToFile(response, tempFile.absolutePath)) {
                        FileUtils.copyFile(tempFile, destFile)
                        CoreLogger.logDebug("DOWNLOAD FILE", "Download file success")
                        tempFile.delete()
                    } else {
                        tempFile.delete()
                        CoreLogger.logDebug("DOWNLOAD FILE", "Can't download sound file failed")
                        callback.onFailure(Task.ErrorData("Can't download sound file", 0))
                        return
                    }

                    // Success is reported only when the download returns true. The temp file is
                    // deleted in both cases.
                    callback.onSuccess(MeterService.MeterResult())
                }
            }
        )
    }
}
