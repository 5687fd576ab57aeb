/*
 * Schedules alarm-driven launches: restartApp relaunches an activity in a fresh task about 100 ms
 * later, and keepAlive arms a one-shot alarm 15 seconds ahead that broadcasts to
 * KeepAliveReceiver, which calls keepAlive again, so the alarm keeps re-arming itself until
 * cancelKeepAlive removes it. Both paths use the exact, idle-exempt alarm on API 23 and up and a
 * plain set() below that.
 */
package com.quarera.common.receiver

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.DispatchLog
import app.base.BaseApplication

object KeepAliveAlarm {
    private val alarmManagerLazy = lazy {
        BaseApplication.getContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }
    private val alarmManager by alarmManagerLazy

    @JvmStatic
    fun <T : Activity> restartApp(activityClass: Class<T>) {
        DispatchLog.debug("Restarting app")
        val context = BaseApplication.getContext()
        val intent = Intent(context, activityClass)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val sender = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            // Fires on wall-clock time about 100 ms after now and wakes the device if it is
            // asleep.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + 100, sender)
        else
            alarmManager.set(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + 100, sender)
    }

    /**
     * Created once and reused, so cancelKeepAlive passes the same PendingIntent that keepAlive
     * armed; the action string must match the checks in KeepAliveReceiver and
     * StatisticsService.onBind.
     */
    private val keepAlivePendingIntent by lazy {
        PendingIntent.getBroadcast(BaseApplication.getContext(), 0,
                Intent(BaseApplication.getContext(), KeepAliveReceiver::class.java).apply {
                    action = ".receiver.KeepAliveReceiver"
                }, PendingIntent.FLAG_IMMUTABLE)
    }

    @JvmStatic
    fun keepAlive() {
        DispatchLog.debug("Keeping alive")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Arming again with the same PendingIntent replaces any pending alarm, so repeated
            // calls leave a single alarm 15 s after the latest call.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + 15000L, keepAlivePendingIntent)
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + 15000L, keepAlivePendingIntent)
        }
    }


    fun cancelKeepAlive() {
        DispatchLog.debug("Unsubscribing from keeping alive")
        alarmManager.cancel(keepAlivePendingIntent)
    }
}
