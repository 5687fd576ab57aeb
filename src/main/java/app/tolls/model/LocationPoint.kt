/*
 * Holds one coordinate pair; Gson reads the JSON keys "lat" and "long".
 */
package app.tolls.model

import com.google.gson.annotations.SerializedName

data class LocationPoint(
  @SerializedName("lat")
  var latitude: Double,

  @SerializedName("long")
  var longitude: Double
)
