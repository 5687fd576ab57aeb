/*
 * Ties a set of days to the time intervals that count as peak on each of them.
 */
package app.tolls.model

import com.google.gson.annotations.SerializedName

data class PeakHoursByDaysOfWeek(
  @SerializedName("daysOfWeek")
  var daysOfWeek: List<DayOfWeek>,

  @SerializedName("timeIntervals")
  var timeIntervals: List<TimeInterval>
)
