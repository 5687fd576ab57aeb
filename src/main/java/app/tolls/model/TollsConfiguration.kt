/*
 * Holds two integer limits; with no SerializedName, Gson reads them by field name.
 */
package app.tolls.model

data class TollsConfiguration(val maxTollCount: Int, val maxManualTollAmount: Int)
