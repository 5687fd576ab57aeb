/*
 * Runs as a WorkManager job that blocks its background thread until the shared controller's resend
 * returns, and then reports success.
 */
package com.quarera.network.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.quarera.network.InternalDependencies
import com.quarera.network.RequestStoreController
import kotlinx.coroutines.runBlocking

class PeriodicWorker(appContext: Context, workerParams: WorkerParameters)
    : Worker(appContext, workerParams) {

    /**
     * This is resolved on first use, so the controller is only read from InternalDependencies once
     * doWork runs.
     */
    private val controller: RequestStoreController by lazy {
        InternalDependencies.controller
    }

    companion object {
        const val TAG = "PeriodicCommonTask"
    }

    override fun doWork(): Result {
        runBlocking {
            controller.resend()
        }
        return Result.success()
    }

}
