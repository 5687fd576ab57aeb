/*
 * Decides where tasks run and where their success and error callbacks are delivered.
 * UseCaseHandler calls all three methods.
 */
package app.core

import app.core.usecase.Task

interface UseCaseScheduler {

    fun <V : Task.ResponseValue> notifySuccess(response: V,
                                               useCaseCallback: Task.Callback<V>)

    fun <V : Task.ResponseValue> notifyError(error: Task.ErrorData,
                                             callback: Task.Callback<V>)

    fun execute(runnable: Runnable)

}
