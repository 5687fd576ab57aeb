/*
 * Base for handlers that answer an acknowledgeable message by sending a RESTORE or CANCELED action
 * for its session. handleRestore first uses shouldAcknowledge to check that the message asks for
 * acknowledgement and has no chat entry of the given type yet. It then consults a per-session
 * attempt counter kept as JSON in preferences under one key. Up to three passes per session send
 * RESTORE, and later ones send CANCELED.
 */
package app.driver.message.handler

import app.core.AppServices
import app.message.usecase.ChatMessageUseCase
import app.prefs.PrefsManager
import app.terminal.listeners.MeterService
import com.quarera.core.domain.data.Acknowledgeable
import com.quarera.core.domain.data.RideMessage2
import com.quarera.core.domain.data.SendActionModel
import com.google.gson.Gson
import com.solralio.curb.ride.payload.ActionName

abstract class RestoreIfNecessaryMessageHandler(type: Int, message: RideMessage2) : ChatMessageUseCase(type, message) {
    private val gsonLazy = lazy { AppServices.gson }

    private val gson: Gson
        get() = gsonLazy.value

    private val messageBusLazy = lazy { AppServices.remoteDataSource }

    protected val messageBus: MeterService
        get() = messageBusLazy.value

    private fun createSessionEvent(actionName: ActionName, sessionId: String): SendActionModel {
        return SendActionModel(actionName.name, sessionId, session.location, null, null)
    }

    private fun saveCounter(model: RestoreCounterModel) {
        PrefsManager.getInstance().putString("PREFS:RestoreIfNecessaryMessageUseCase", gson.toJson(model))
    }

    /**
     * Trace for one session: with nothing stored, attempt 1 is saved. The next two calls raise it
     * to 2 and 3 and save it. The fourth raises it to 4 and returns false without saving, so it
     * stays at 3 and every further call also returns false. A different session id starts over at
     * 1.
     */
    private fun updateRestoreCounter(sessionId: String): Boolean {
        val rawData = PrefsManager.getInstance().getStringOrDefault("PREFS:RestoreIfNecessaryMessageUseCase", "")
        if (rawData.isNotEmpty()) {
            val model = gson.fromJson(rawData, RestoreCounterModel::class.java)
            model.attempt++
            if (model.sessionId != sessionId) {
                saveCounter(RestoreCounterModel(sessionId, 1))
            } else if (model.attempt >= 4) {
                return false
            } else {
                saveCounter(model)
            }
        } else {
            saveCounter(RestoreCounterModel(sessionId, 1))
        }
        return true
    }

    protected fun handleRestore(message: RideMessage2, messageType: Byte): Boolean {
        if (!shouldAcknowledge(message, messageType)) {
            return false
        }
        if (updateRestoreCounter(message.sessionId!!)) {
            messageBus.submitTrip(createSessionEvent(ActionName.RESTORE, message.sessionId!!), MeterService.NoopCallback())
        } else {
            messageBus.submitTrip(createSessionEvent(ActionName.CANCELED, message.sessionId!!), MeterService.NoopCallback())
        }
        return true
    }

    protected fun shouldAcknowledge(message: RideMessage2, messageType: Byte): Boolean {
        // Messages that are not Acknowledgeable are never acknowledged.
        return if (message is Acknowledgeable) message.shouldSendAcknowledgement() && chatService.findByIdAndType(message.sessionId!!, messageType) == null else false
    }

    data class RestoreCounterModel(val sessionId: String, var attempt: Int)
}
