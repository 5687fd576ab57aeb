/*
 * Holds a clock time as an hour of day and a minute, both stored as Short.
 */
package app.tolls.model

import com.google.gson.annotations.SerializedName

data class Time(
  @SerializedName("hourOfDay")
  var hourOfDay: Short,

  @SerializedName("minute")
  var minute: Short
)
