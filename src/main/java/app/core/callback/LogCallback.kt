/*
 * Task callback that only writes a verbose log line on success or error and ignores the result.
 */
package app.core.callback

import app.core.CoreLogger
import app.core.usecase.Task

class LogCallback<RESULT> : Task.Callback<RESULT> {
    override fun onError(error: Task.ErrorData) {
        CoreLogger.verbose("UseCase completed with errors: ${error}")
    }

    override fun onSuccess(result: RESULT) {
        CoreLogger.verbose("UseCase completed success")
    }
}
