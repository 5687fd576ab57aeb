/*
 * Declares connecting a session by an optional hash, reporting a nullable String result through
 * ResultCallback.
 */
package app.ride

import android.content.Context
import app.callback.ResultCallback

interface RideSessionManager {
    fun onDestroy()
    fun isConnected(): Boolean
    fun isBusy(): Boolean
    fun start()
    fun connect(activity: Context, hash: String?, result: ResultCallback<String?>)
    fun stop()
}
