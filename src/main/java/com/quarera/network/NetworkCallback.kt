package com.quarera.network

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Turns a retrofit result into [onSuccess] for a 2xx answer, or [onError] with the
 * [ApiFailure] of the status or the exception.
 */
abstract class NetworkCallback<T> : Callback<T> {

    abstract fun onSuccess(body: T?)

    abstract fun onError(failure: ApiFailure)

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            onSuccess(response.body())
        } else {
            onError(ApiFailure.getFailureType(HttpException(response)))
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        onError(ApiFailure.getFailureType(t))
    }
}
