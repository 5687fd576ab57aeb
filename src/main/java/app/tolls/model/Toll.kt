/*
 * Describes one toll: its long and short names, initial text, peak and off-peak cost, and the
 * location points that mark it.
 */
package app.tolls.model

import com.google.gson.annotations.SerializedName

data class Toll(
  @SerializedName("longName")
  var longName: String,

  @SerializedName("shortName")
  var shortName: String,

  @SerializedName("initialInfo")
  var initialInfo: String,

  @SerializedName("cost")
  var cost: Cost,

  @SerializedName("locationPoints")
  var locationPoints: List<LocationPoint>
)
