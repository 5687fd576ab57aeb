/*
 * Pairs a toll's peak and off-peak prices, filled by Gson from JSON.
 */
package app.tolls.model

import com.google.gson.annotations.SerializedName

data class Cost(
  @SerializedName("peak")
  var peak: Double,

  @SerializedName("offPeak")
  var offPeak: Double
)
