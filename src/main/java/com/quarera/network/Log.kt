package com.quarera.network

/** Library log lines go to the process-wide [ApiClient.Logger] */
internal fun log(message: String) {
    ApiClient.Logger.instance.log(message)
}

internal fun log(message: String, t: Throwable) {
    ApiClient.Logger.instance.log(message, t)
}
