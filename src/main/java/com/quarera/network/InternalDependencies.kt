package com.quarera.network

import android.content.Context
import com.quarera.network.database.RequestDatabase

/** The library's internal dependencies, set once by [NetworkInitProvider] (or [TestInjector]) */
internal object InternalDependencies {
    lateinit var applicationContext: Context
    lateinit var database: RequestDatabase
    lateinit var controller: RequestStoreController
    lateinit var connectivityCallback: NetworkConnectivityCallback
}
