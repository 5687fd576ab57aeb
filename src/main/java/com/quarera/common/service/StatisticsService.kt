/*
 * Runs a foreground service alongside hourly background work. The first time the companion is
 * initialized, it creates a single-thread scheduler that logs session state and schedules
 * analytics immediately and then every hour. startStatisticsService uses startForegroundService on
 * API 26 and up, and onCreate answers it by creating a notification channel and calling
 * startForeground. Binding returns no binder and only re-arms the keep-alive alarm when the intent
 * carries the keep-alive action.
 */
package com.quarera.common.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import app.core.AppServices
import app.CurbLogger
import app.DispatchLog
import app.common.util.analytics.AnalyticsScheduler
import app.analytics.logSessionState
import com.quarera.common.receiver.KeepAliveAlarm
import app.base.BaseApplication
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class StatisticsService : Service() {

    /**
     * Returning null gives bindService callers no connection; the bind only serves to trigger the
     * keep-alive re-arm.
     */
    override fun onBind(intent: Intent?): IBinder? {
        DispatchLog.debug("Binding to ensure keeping alive with intent action of \"${intent?.action}\"")
        if (intent?.action == ".receiver.KeepAliveReceiver") {
            KeepAliveAlarm.keepAlive()
        }
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // Below API 26, no channel or foreground notification is set up, and the service runs as a
        // plain started service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(NotificationManager::class.java)
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(
                        NotificationChannel(CHANNEL_ID, "Keep alive service notifications",
                                NotificationManager.IMPORTANCE_HIGH))

                startForeground(NOTIFICATION_ID, createNotification(this))
                CurbLogger.logDebug("CURB: ", "Statistics service started")
            }
        }
    }

    companion object {
        private val executor: ScheduledExecutorService

        @JvmStatic
        fun start(context: Context) {
            startStatisticsService(context)
        }

        init {
            // With one thread, runs never overlap. Under scheduleAtFixedRate, a run that throws
            // stops all later runs, so sendStatistics logs its failures instead of throwing them.
            executor = Executors.newSingleThreadScheduledExecutor()
            // hourly diagnostics snapshot and statistics scheduling
            executor.scheduleAtFixedRate(KeepAliveTask, 0, 1, TimeUnit.HOURS)
        }

        fun sendStatistics() {
            try {
                AnalyticsScheduler.schedule(10, AnalyticsScheduler.interval())
            } catch (e: Throwable) {
                CurbLogger.logError("SCHEDULER-SERVICE", e.toString(), e)
            }
        }


        private object KeepAliveTask : Runnable {
            override fun run() {
                val context = BaseApplication.getContext()
                logSessionState(context, AppServices.settings)
                sendStatistics()
            }
        }

        fun startStatisticsService(context: Context) {
            CurbLogger.logDebug("CURB: ", "Statistics service going to start")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(Intent(context, StatisticsService::class.java))
            } else {
                context.startService(Intent(context, StatisticsService::class.java))
            }
        }

        val CHANNEL_ID = "CHANNEL_ID"
        private val NOTIFICATION_ID = 1

    }

}
