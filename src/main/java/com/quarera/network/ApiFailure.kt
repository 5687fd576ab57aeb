/*
 * Turns any Throwable from a network call into exactly one ApiFailure subtype that carries a
 * readable message. getFailureType tries an HTTP response error first and picks the subtype by
 * status code. It then tries specific socket exceptions, then any other IOException, and otherwise
 * falls back to Generic. The order of the branches matters, because UnknownHostException and
 * SocketTimeoutException are both IOException subclasses and would otherwise land in
 * NetworkConnection.
 */
package com.quarera.network

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.HttpException

sealed class ApiFailure(val errorMessage: String) {

    class BadRequest(errorMessage: String) : ApiFailure(errorMessage)
    class UnprocessableEntity(errorMessage: String) : ApiFailure(errorMessage)
    class Unauthorized(errorMessage: String) : ApiFailure(errorMessage)
    class Forbidden(errorMessage: String) : ApiFailure(errorMessage)
    class NotFound(errorMessage: String) : ApiFailure(errorMessage)
    /**
     * Shared by HTTP 408 responses and client-side socket timeouts.
     */
    class Timeout(errorMessage: String) : ApiFailure(errorMessage)
    class InternalServerError(errorMessage: String) : ApiFailure(errorMessage)
    class UnknownHost(errorMessage: String) : ApiFailure(errorMessage)
    class NetworkConnection(errorMessage: String) : ApiFailure(errorMessage)
    class Conflict(errorMessage: String) : ApiFailure(errorMessage)
    class ExpectationFailed(errorMessage: String) : ApiFailure(errorMessage)
    class Generic(errorMessage: String) : ApiFailure(errorMessage)

    companion object {

        fun getFailureType(error: Throwable): ApiFailure {

            return when (error) {
                // Wrapped network errors
                is HttpException -> {
                    val errorCode = error.code()
                    // Retrofit's message() is the response's HTTP status text, not the error body.
                    val errorMessage = error.message()

                    return when (errorCode) {
                        // Only the listed codes get their own subtype, so a 503, for example,
                        // falls through to Generic.
                        400 -> BadRequest(errorMessage)
                        401 -> Unauthorized(errorMessage)
                        403 -> Forbidden(errorMessage)
                        404 -> NotFound(errorMessage)
                        408 -> Timeout(errorMessage)
                        409 -> Conflict(errorMessage)
                        417 -> ExpectationFailed(errorMessage)
                        422 -> UnprocessableEntity(errorMessage)
                        500 -> InternalServerError(errorMessage)
                        else -> Generic(errorMessage)
                    }
                }

                // Unknown host error
                is UnknownHostException -> {
                    // When the exception has no message, a fixed fallback text is used instead.
                    return UnknownHost(error.message ?: "unknown host")
                }

                // Timeout error
                is SocketTimeoutException -> {
                    return Timeout(error.message ?: "socket timeout")
                }

                // No connection has been established
                is IOException -> {
                    // The exception's own message is dropped here, and every remaining IOException
                    // gets the same fixed text.
                    return NetworkConnection("no internet connection")
                }

                // We have no idea what happened here man
                else -> Generic("unknown error")
            }
        }
    }
}
