/*
 * Keeps the device's automatic time and time-zone settings on. ensureAutoTime opens the system
 * date settings when either setting is off, and registerObservers watches both and reacts when
 * they are switched off. The shared autoTimeEnabled flag records whether both were on, so the
 * offline path runs once per switch-off rather than on every change.
 */
package com.solralio.curb.utils

import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.os.Handler
import android.provider.Settings
import app.core.AppServices
import app.trip.session.TripSession
import com.solralio.curb.availability.VehicleAvailabilityManager
import com.solralio.curb.driver.R

object AutoTimeHelper {
    private var autoTimeEnabled: Boolean = false
    /**
     * The session is fetched from AppServices.settings on first use and then cached for the
     * object's lifetime.
     */
    private val serviceLazy = lazy { AppServices.settings }
    private val service: TripSession
        get() = serviceLazy.value

    private fun isAutoTimeEnabled(context: Context): Boolean {
        // AUTO_TIME and AUTO_TIME_ZONE must both read 1. A missing setting counts as 0, which
        // means off.
        return Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME, 0) == 1 &&
                Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME_ZONE, 0) == 1
    }

    private fun showDateSettings(context: Context) {
        showToast(context, R.string.turn_auto_time_on)
        context.startActivity(
                Intent(Settings.ACTION_DATE_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED))
    }

    fun ensureAutoTime(context: Context) {
        if (!isAutoTimeEnabled(context)) {
            showDateSettings(context)
        }
    }

    fun registerObservers(context: Context) {
        autoTimeEnabled = isAutoTimeEnabled(context)
        context.contentResolver.apply {
            val autoTimeUri = Settings.Global.getUriFor(Settings.Global.AUTO_TIME)
            val autoTimeZoneUri = Settings.Global.getUriFor(Settings.Global.AUTO_TIME_ZONE)

            // One observer serves both URIs. Handler() binds it to the calling thread's Looper, so
            // that thread must have one and receives onChange. Each call registers another
            // observer.
            val observer = AutoTimeObserver(context, Handler())
            registerContentObserver(autoTimeUri, false, observer)
            registerContentObserver(autoTimeZoneUri, false, observer)
        }
    }

    class AutoTimeObserver(private val context: Context, handler: Handler) : ContentObserver(handler) {
        override fun deliverSelfNotifications(): Boolean {
            return true
        }

        override fun onChange(selfChange: Boolean) {
            if (!isAutoTimeEnabled(context)) {
                // The trip check comes first. During a trip only that alert shows, and
                // autoTimeEnabled stays as it was.
                when {
                    // Auto time was turned off during a trip: show an alert.
                    service.isCancelled ->
                        showToast(context, R.string.cant_off_auto_time_during_trip)
                    // Auto time was turned off while connected: show an alert and toggle availability.
                    autoTimeEnabled && service.isConnected -> {
                        showToast(context, R.string.you_are_offline)
                        VehicleAvailabilityManager.getInstance().toggleAvailability(context, null, AutoTimeNoOpCallback())
                        autoTimeEnabled = false
                    }
                }
            } else if (isAutoTimeEnabled(context)) {
                autoTimeEnabled = true
            }
            super.onChange(selfChange)
        }

        class AutoTimeNoOpCallback : VehicleAvailabilityManager.AvailabilityListener {
            override fun onFailure(mesg: String?, fromError: Boolean) {
                //ignore
            }

            override fun onSuccess2(available: Boolean) {
                //ignore
            }
        }
    }
}
