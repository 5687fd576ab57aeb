/*
 * Names the seven days for peak-hour rules; ordinals start at Saturday, not Monday.
 */
package app.tolls.model

enum class DayOfWeek {
  SATURDAY,
  SUNDAY,
  MONDAY,
  TUESDAY,
  WEDNESDAY,
  THURSDAY,
  FRIDAY
}
