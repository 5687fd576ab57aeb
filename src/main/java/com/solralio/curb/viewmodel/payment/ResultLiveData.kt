/*
 * Wraps every update in a Result2 state and posts it from any thread. The reload methods re-wrap
 * the current payload with a new state, so any previous error message is dropped.
 */
package com.solralio.curb.viewmodel.payment

import com.solralio.curb.viewmodel.result.Result2

open class ResultLiveData<T> : MainThreadLiveData<Result2<T>>() {

    fun postCompleted(value: T?) {
        postValueSafe(Result2.CompletedResult(value))
    }

    fun postLoading(value: T?) {
        postValueSafe(Result2.LoadingResult(value))
    }

    fun postError(value: T?, error: String?) {
        postValueSafe(Result2.ErrorResult(value, error))
    }

    fun reloadCompleted() {
        postValueSafe(Result2.CompletedResult(value?.value))
    }

    fun reloadLoading() {
        postValueSafe(Result2.LoadingResult(value?.value))
    }
}
