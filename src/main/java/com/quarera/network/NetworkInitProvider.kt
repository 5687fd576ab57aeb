/*
 * Bootstraps the library when the provider is created. It fills InternalDependencies with the
 * application context, database, request store controller and connectivity callback. It then
 * initializes WorkManager with its own config, enqueues a periodic worker, and registers activity
 * lifecycle callbacks that turn connectivity tracking on and off per activity. Dependencies are
 * assigned first because the lifecycle callback reads InternalDependencies.connectivityCallback.
 */
package com.quarera.network

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.quarera.network.database.RequestDatabase
import com.quarera.network.impl.RequestStoreControllerImpl
import com.quarera.network.worker.PeriodicWorker
import java.util.concurrent.TimeUnit

/** ContentProvider that initializes library on a very startup and injects a Context */
class NetworkInitProvider : InitProvider() {
    /**
     * A null context is treated as a fatal setup error: it throws instead of returning false.
     */
    override fun onCreate(): Boolean =
        context?.let {
            injectDependencies(it)
            true
        } ?: throw IllegalStateException("Context must not be null")

    private fun injectDependencies(context: Context) {
        InternalDependencies.apply {
            applicationContext = context.applicationContext
            database = RequestDatabase.getOrInit(context)
            controller = RequestStoreControllerImpl()
            connectivityCallback = NetworkConnectivityCallback()
        }
        schedulePeriodickTask(context)
        startListenNetwork(context)
    }

    private fun schedulePeriodickTask(context: Context) {
        val config =
            Configuration.Builder()
                .setMinimumLoggingLevel(Log.INFO)
                .build()

        // Manual initialization with INFO-level logging; getInstance below depends on this having
        // run first.
        WorkManager.initialize(context, config)

        val myWorkRequest =
            PeriodicWorkRequest.Builder(
                PeriodicWorker::class.java,
                15L,
                TimeUnit.MINUTES
            ).build()

        val workManager = WorkManager.getInstance(context)
        // REPLACE cancels any existing "PeriodicCommonTask" on each startup and enqueues this
        // request, so the 15-minute period, WorkManager's minimum, restarts from launch.
        workManager.enqueueUniquePeriodicWork(
            "PeriodicCommonTask",
            ExistingPeriodicWorkPolicy.REPLACE,
            myWorkRequest,
        )
    }

    private fun startListenNetwork(context: Context) {
        // The cast assumes applicationContext is an Application, which holds for a provider's
        // context in a normal app process.
        val application = context.applicationContext as Application
        application.registerActivityLifecycleCallbacks(NetworkActivityLifecycleCallback())
    }

    internal class NetworkActivityLifecycleCallback :
        InternalActivityLifecycleCallbacks() {
        /**
         * Each started activity enables tracking and is paired with disable in onActivityStopped.
         */
        override fun onActivityStarted(activity: Activity) {
            super.onActivityStarted(activity)
            InternalDependencies.connectivityCallback.enable(activity)
        }

        override fun onActivityStopped(activity: Activity) {
            super.onActivityStopped(activity)
            InternalDependencies.connectivityCallback.disable(activity)
        }
    }
}
