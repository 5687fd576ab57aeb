package app.tolls.model

import com.google.gson.annotations.SerializedName

/**
 * A peak period of one day, from start to end.
 */
data class TimeInterval(
  @SerializedName("start")
  var start: Time,

  @SerializedName("end")
  var end: Time
)
