package com.quarera.network

/**
 * Interface to handle a results of computation.
 */
interface ResultCallback<T> {

    /**
     * Method is called after successful processing a request.
     * @param body object with response parameters. If response has no response body then [body]
     * will be null.
     */
    fun onSuccess(body: T?)

    /**
     * Method is called after unsuccessful processing a request.
     * @param failure object with failure parameters.
     */
    fun onError(failure: ApiFailure)
}
