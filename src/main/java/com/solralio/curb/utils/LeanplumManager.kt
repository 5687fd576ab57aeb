/*
 * A single app-wide tracker built on LeanplumTracker with a DriverInfoAdapter. showPrompt starts
 * the library through initLeanplum with the application object, and customizeNotification styles
 * each builder passed to it.
 */
package com.solralio.curb.utils

import android.graphics.Color
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import app.analytics.LeanplumTracker
import app.auth.credentials.Credentials
import com.solralio.curb.CurbApp
import com.solralio.curb.driver.R
import com.solralio.curb.driverinfo.DriverInfoAdapter

object LeanplumManager : LeanplumTracker(DriverInfoAdapter()) {
    override fun showPrompt(appName: String, leanplumCredentials: Credentials) =
            initLeanplum(CurbApp.getApplication(), appName, leanplumCredentials)

    override fun customizeNotification(builder: NotificationCompat.Builder): NotificationCompat.Builder {
        val channelId = CurbApp.getAppContext().getString(R.string.leanplum_driver_notification_channel_id)
        // The builder is changed in place and returned. The light blinks green, 1000 ms on and
        // 1000 ms off, and the sound is the default notification tone.
        builder
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setChannelId(channelId)
                .setContentTitle(CurbApp.getAppContext().getString(com.leanplum.fcm.R.string.app_name))
                .setLights(Color.GREEN, 1000, 1000)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        return builder
    }
}
