/*
 * Declares an asynchronous meter service whose operations return nothing and report through a
 * ResultCallback2, calling onSuccess or onFailure. Nested types supply the status values, each
 * paired with a lowercase label string, and an empty result type. They also include NoopCallback,
 * which ignores both outcomes for calls whose result nobody waits on.
 */
package app.terminal.listeners

import app.core.usecase.Task
import com.quarera.core.domain.data.SendActionModel

interface MeterService {

    fun setStatus(status: MeterStatus, callback: ResultCallback2<MeterResult>)
    fun submitTrip(model: SendActionModel, callback: ResultCallback2<MeterResult>)
    fun submitTripOptional(
        model: SendActionModel,
        callback: ResultCallback2<MeterResult>,
        optional:Boolean)
    fun queryAccount(model: String, task30: String,
                     task3:
                     ResultCallback2<MeterResult>)

    class MeterResult
    enum class MeterStatus (
        val label: String) {
        AVAILABLE("available"),
        UNAVAILABLE("unavailable"),
        LOGIN("login"),
        LOGOUT("logout"),
    }
        class NoopCallback<RESULT> : ResultCallback2<RESULT> {
        override fun onSuccess(result: RESULT) {
        }

        override fun onFailure(error: Task.ErrorData) {
        }
    }
   interface ResultCallback2<RESULT> {
        fun onSuccess(result: RESULT)
        fun onFailure(errorData: Task.ErrorData)
    }
}
