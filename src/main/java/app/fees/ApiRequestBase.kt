/*
 * Holds the API key, token, driver id and market id that the three loaders share.
 */
package app.fees

abstract class ApiRequestBase(val efleetApiKey: String, val efleetApiToken: String, val driverId: String, val marketId: String)
