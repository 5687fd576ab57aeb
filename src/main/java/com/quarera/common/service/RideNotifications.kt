/*
 * Builds an ongoing, high-priority notification on the "CHANNEL_ID" channel whose tap opens the
 * app's launch activity; createNotification only hands off to the private builder.
 */
package com.quarera.common.service

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import app.shared.common.R

fun createNotification(context: Context): Notification {
    return buildNotification(context)
}

private fun buildNotification(context: Context): Notification {
    val builder = NotificationCompat.Builder(context, "CHANNEL_ID")

    // getIdentifier returns 0 when no drawable of that name exists in this package, so the small
    // icon is set only when the resource is found.
    val resourceIcon =
        context.resources.getIdentifier(NOTIFICATION_ICON_NAME, "drawable", context.packageName)
    if (resourceIcon != 0) {
        builder.setSmallIcon(resourceIcon)
    }

    // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request code 0 and
    // launch intent.
    val pendingIntent = PendingIntent.getActivity(
        context,
        0,
        context.packageManager.getLaunchIntentForPackage(context.packageName),
        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    builder.setContentTitle(context.getString(R.string.notification_title))
    builder.setContentText(context.getString(R.string.notification_text))
    builder.setContentIntent(pendingIntent)
    builder.priority = NotificationCompat.PRIORITY_HIGH
    // Ongoing keeps the user from swiping the notification away.
    builder.setOngoing(true)

    return builder.build()
}

private const val NOTIFICATION_ICON_NAME = "ic_stat_notify"
