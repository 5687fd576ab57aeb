/*
 * Sets up the same InternalDependencies as the provider, but backed by the test database, and
 * skips WorkManager scheduling and lifecycle registration. initTest must run first, because
 * getInstance() is then non-null asserted.
 */
package com.quarera.network

import android.content.Context
import com.quarera.network.database.RequestDatabase
import com.quarera.network.impl.RequestStoreControllerImpl

/** Injects the library's internal dependencies backed by a test database */
class TestInjector{
    fun injectDeps(context: Context) {
        RequestDatabase.initTest(context)
        InternalDependencies.apply {
            applicationContext = context.applicationContext
            database = RequestDatabase.getInstance()!!
            controller = RequestStoreControllerImpl()
            connectivityCallback = NetworkConnectivityCallback()
        }
    }


}
