/*
 * Exposes the driver's credentials, market, identifiers, online flag, version and endpoint as
 * read-only getters, with no setters.
 */
package app.driver

import app.trip.session.RideMode

interface DriverInfo {
    fun getApiKey(): String
    fun getToken(): String
    fun getMarket(): RideMode
    fun getMasterDriverId(): String
    fun getMarketId(): String
    fun getCompanyId(): String
    fun getDeviceId(): String
    fun isOnline(): Boolean
    fun getVersion(): String
    fun getAwsEndpoint(): String
}
