/*
 * Builds Retrofit service proxies over an OkHttp client whose timeouts, interceptors,
 * authenticator and logging level are set through chained calls. Each setter mutates a shared
 * OkHttpClient.Builder and returns this, so configuration must come before createService, which
 * builds the client and Retrofit instance from the builders' state at that moment. Logging passes
 * through a replaceable Logger singleton that defaults to android.util.Log.
 */
package com.quarera.network

import android.annotation.SuppressLint
import android.util.Log
import com.google.gson.Gson
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class ApiClient constructor(baseUrl: String) {

    private val retrofitBuilder: Retrofit.Builder = Retrofit.Builder()
    /**
     * Each timeout defaults to 30000 ms, that is 30 seconds; the set*Timeout methods override
     * them, also in milliseconds.
     */
    private val httpClientBuilder: OkHttpClient.Builder = OkHttpClient.Builder().apply {
        this
                .writeTimeout(DEFAULT_WRITE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .connectTimeout(DEFAULT_CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
    }
    private var converters: List<Converter.Factory> = listOf(GsonConverterFactory.create(Gson()))
    /**
     * Created at construction but not attached to the client; only setLogsLevel with a level
     * different from the current one adds a logging interceptor.
     */
    private var loggingInterceptor: HttpLoggingInterceptor = createDefaultLoggingInterceptor()
    /**
     * Last requested level; with the NONE default, setLogsLevel(NONE) changes nothing.
     */
    private var logsLevel: LogsLevel = LogsLevel.NONE

    private fun createDefaultLoggingInterceptor(): HttpLoggingInterceptor {
        // Logger.instance is read each time a message arrives, so a later Logger.setup also
        // redirects this interceptor's output.
        val loggerLambda: HttpLoggingInterceptor.Logger = HttpLoggingInterceptor.Logger { message -> Logger.instance.log(message) }
        return HttpLoggingInterceptor(loggerLambda)
    }

    init {
        retrofitBuilder.baseUrl(baseUrl)
    }

    /**
     * Add an interceptor such as a logging one.
     */
    fun addInterceptor(interceptor: Interceptor): ApiClient {
        httpClientBuilder.addInterceptor(interceptor)
        return this
    }

    fun addNetworkInterceptor(interceptor: Interceptor): ApiClient {
        httpClientBuilder.addNetworkInterceptor(interceptor)
        return this
    }


    fun <T> createService(clazz: Class<T>) : T {
        // The OkHttp client is built here, so interceptors, timeouts or an authenticator set after
        // this call do not reach the returned service.
        retrofitBuilder.client(httpClientBuilder.build())

        converters.forEach { converter -> retrofitBuilder.addConverterFactory(converter) }
        return retrofitBuilder
                .build()
                .create(clazz)
    }

    fun setAuthenticator(authenticator: Authenticator) :ApiClient {
        httpClientBuilder.authenticator(authenticator)
        return this
    }

    fun setConnectTimeout(timeout: Long): ApiClient {
        httpClientBuilder.connectTimeout(timeout, TimeUnit.MILLISECONDS)
        return this
    }

    fun setLogsLevel(logsLevel: LogsLevel): ApiClient {
        // Example from NONE: FULL tries to remove the never-attached default, which does nothing,
        // and adds a BODY interceptor; a later LESS removes that BODY one and adds a HEADERS one.
        if (logsLevel != this.logsLevel) {
            // Replace the previous logging interceptor instead of stacking another one
            httpClientBuilder.interceptors().remove(loggingInterceptor)
            loggingInterceptor = createDefaultLoggingInterceptor().apply {
                level = when (logsLevel) {
                    LogsLevel.FULL -> HttpLoggingInterceptor.Level.BODY
                    LogsLevel.LESS -> HttpLoggingInterceptor.Level.HEADERS
                    else -> HttpLoggingInterceptor.Level.NONE
                }
            }
            httpClientBuilder.addInterceptor(loggingInterceptor)
        }
        this.logsLevel = logsLevel
        return this
    }

    fun setReadTimeout(timeout: Long): ApiClient {
        httpClientBuilder.readTimeout(timeout, TimeUnit.MILLISECONDS)
        return this
    }

    fun setWriteTimeout(timeout: Long): ApiClient {
        httpClientBuilder.writeTimeout(timeout, TimeUnit.MILLISECONDS)
        return this
    }

    interface Logger {

        companion object {

            /**
             * Default writes messages at info level and failures at error level to logcat under
             * the ApiClient tag.
             */
            var instance: Logger = object : Logger {
                @SuppressLint("LogNotTimber")
                override fun log(message: String) {
                    Log.i("ApiClient", message)
                }

                @SuppressLint("LogNotTimber")
                override fun log(message: String, t: Throwable) {
                    Log.e("ApiClient", message, t)
                }
            }

            fun setup(logger: Logger) {
                instance = logger
            }
        }

        fun log(message: String)
        fun log(message: String, t: Throwable)
    }

    companion object {

        private const val DEFAULT_WRITE_TIMEOUT_MILLIS = 30000L
        private const val DEFAULT_READ_TIMEOUT_MILLIS = 30000L
        private const val DEFAULT_CONNECT_TIMEOUT_MILLIS = 30000L

    }
}
