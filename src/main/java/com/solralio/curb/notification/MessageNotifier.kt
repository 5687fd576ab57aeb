/*
 * Turns chat messages into system notifications, through one shared instance created by
 * getOrCreate. requestRide takes a ChatMessage, drops empty text, flattens newlines and passes the
 * text to cancelRequest, which posts it through showNotification only while the app is not in the
 * foreground. showNotification opens LauncherActivity on tap, whereas updateRequest opens
 * NavigationGeneralActivity and is skipped when the chat is open in the foreground or the stored
 * credentials are not valid. Both post with id 0, so each new notification replaces the previous
 * one.
 */
package com.solralio.curb.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.core.AppServices
import app.ride.RideRequester
import app.priority.Priority
import app.DispatchLog
import app.core2.ServiceLocator
import app.jwt.AuthFacade
import com.quarera.core.domain.data.ChatMessage
import com.quarera.core.domain.data.RideMessage2
import com.quarera.onboarding.ui.auth.LauncherActivity
import com.solralio.curb.CurbApp
import com.solralio.curb.driver.R
import com.solralio.curb.ui.general.activity.NavigationGeneralActivity

class MessageNotifier private constructor() : RideRequester {
    /**
     * Resolved lazily, so ServiceLocator.authManager is read only when updateRequest first checks
     * credentials.
     */
    private val settings: AuthFacade by lazy { ServiceLocator.authManager }

    override fun requestRide(origin: RideMessage2, urgency: Priority) {
        // origin must be a ChatMessage; any other RideMessage2 makes this cast throw
        // ClassCastException.
        val msg = (origin as ChatMessage).message
        val msgText = msg.payload.text

        // Null or empty text posts nothing.
        if (msgText == null || msgText.isEmpty()) {
            return
        }

        // Each newline becomes a space, so "On my\nway" is shown as "On my way".
        val str = msgText.replace("\n".toRegex(), " ")

        cancelRequest(str, urgency)
    }

    override fun cancelRequest(messageBody: String, urgency: Priority) {
        // While the app is in the foreground nothing is posted.
        if (!AppServices.appStateController.isInForeground())
            showNotification(messageBody, urgency)
    }

    override fun updateRequest(messageBody: String, urgency: Priority, isChatOpened: Boolean) {
        // Don't show message for the current chat
        if (AppServices.appStateController.isInForeground() && isChatOpened)
            return

        // Don't notify if driver is logged out
        if (!settings.getTokenStore().hasValidCredentials())
            return

        val context = CurbApp.getAppContext()
        // FLAG_ONE_SHOT makes this pending intent usable only once; tapping the notification opens
        // NavigationGeneralActivity.
        val contentIntent = PendingIntent.getActivity(context,
                0,
                NavigationGeneralActivity.createIntent(context),
                PendingIntent.FLAG_ONE_SHOT)

        // The channel is looked up by id from resources; on API 26 and above its settings decide
        // how the notification is shown.
        val channelId = context.getString(R.string.channel_id_chat_notification_channel_id)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val notificationBuilder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_stat_notify)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setContentTitle(context.getString(R.string.chat_notification_title))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(contentIntent)

        // From API 26 on, the channel's importance decides how the notification appears. Only API
        // 25 and below use the builder priority.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1)
            when (urgency) {
                Priority.URGENT -> notificationBuilder.priority = NotificationCompat.PRIORITY_MAX
                else -> throw NoWhenBranchMatchedException()
            }

        // Id 0 is shared with showNotification, so a chat notification replaces any notification
        // posted earlier by this class.
        notificationManager.notify(0, notificationBuilder.build())
    }

    fun showNotification(messageBody: String, urgency: Priority) {
        DispatchLog.debug("showMessage: '$messageBody'")
        val context = CurbApp.getAppContext()
        val contentIntent = Intent(context, LauncherActivity::class.java)
        // With CLEAR_TOP, if LauncherActivity is already in the task, the activities above it are
        // closed instead of a new copy being stacked on top.
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val contentPendingIntent = PendingIntent.getActivity(context,
                0,
                contentIntent,
                PendingIntent.FLAG_ONE_SHOT)

        // Posts for URGENT, the only urgency.
        when (urgency) {
            Priority.URGENT -> {
                val channelId = context.getString(R.string.channel_id_urgent_notification)
                val ringToneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                val notificationBuilder = NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.ic_stat_notify)
                    .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    .setContentTitle(context.getString(com.leanplum.fcm.R.string.app_name))
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setSound(ringToneUri)
                    .setContentIntent(contentPendingIntent)

                // Same pre-API-26 priority step as in updateRequest.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1)
                    when (urgency) {
                        Priority.URGENT -> notificationBuilder.priority = NotificationCompat.PRIORITY_MAX
                        else -> throw NoWhenBranchMatchedException()
                    }

                notificationManager.notify(0, notificationBuilder.build())
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    companion object {
        /**
         * Volatile makes the instance written inside the lock visible to threads that read it on
         * the unlocked fast path in getOrCreate.
         */
        @Volatile private var instance: MessageNotifier? = null
        private val lock = Any()

        /**
         * Double-checked locking: the first read skips the lock once the instance exists, and the
         * second read inside the lock stops two racing threads from each building an instance.
         */
        fun getOrCreate(): MessageNotifier = instance ?: synchronized(lock) { instance ?: MessageNotifier().also { instance = it} }
    }
}
