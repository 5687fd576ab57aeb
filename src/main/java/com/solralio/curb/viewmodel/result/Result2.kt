/*
 * Payload plus state: loading is true only for LoadingResult, and only ErrorResult carries an
 * error message.
 */
package com.solralio.curb.viewmodel.result

sealed class Result2<out T>(
    val value: T? = null,
    val loading: Boolean = false,
    val error: String? = null
) {

    class CompletedResult<out T>(value: T?) : Result2<T>(value, false)

    class LoadingResult<out T>(value: T?) : Result2<T>(value, true)

    class ErrorResult<out T>(value: T?, error: String?) : Result2<T>(value, false, error)
}
