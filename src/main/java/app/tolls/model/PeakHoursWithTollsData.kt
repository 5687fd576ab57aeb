/*
 * Root of the parsed toll JSON; either list is null when its key is missing.
 */
package app.tolls.model

data class PeakHoursWithTollsData(
  var configuration: TollsConfiguration,
  var peakHoursData: List<PeakHoursByDaysOfWeek>?,
  var tollsData: List<Toll>?
)
