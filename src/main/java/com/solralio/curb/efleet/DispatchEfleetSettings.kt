/*
 * Supplies eFleet identity, credential and endpoint values, read again on each access: driver id,
 * name and vehicle value from the driver settings, token and key from string resources, and the
 * endpoint from the request manager's current config.
 */
package com.solralio.curb.efleet

import app.core.AppServices
import com.solralio.curb.CurbApp
import com.solralio.curb.driver.R
import com.solralio.curb.network.core.RequestManager

/**
 * Provides eFleet settings from the dispatch SDK config, the driver settings and the efleet_api_* string resources.
 */
class DispatchEfleetSettings : EfleetSettings {
    private val dispatchConfig by lazy { RequestManager.getInstance().config }
    private val driverInfo by lazy { AppServices.settings }

    /**
     * Throws if the account id is null, so read it only once the driver account is set.
     */
    override val driverId: String
        get() = driverInfo.accountId!!

    override val driverName: String
        get() = driverInfo.driverName

    override val apiToken: String
        get() = CurbApp.getAppContext().getString(R.string.efleet_api_token)

    override val efleetEndpoint: String
        get() = RequestManager.getInstance().config.efleetUrl

    override val isDemoMode: Boolean
        get() = false

    override val apiKey: String
        get() = CurbApp.getAppContext().getString(R.string.efleet_api_key)

    override val vehicleId: String
        get() = driverInfo.customerName
}
