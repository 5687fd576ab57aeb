/*
 * Parses toll JSON text into the root data object with Gson.
 */
package app.tolls.parser

import app.tolls.model.PeakHoursWithTollsData
import com.google.gson.Gson

object TollParser {
  fun parseTolls(json: String): PeakHoursWithTollsData {
    // Malformed JSON makes fromJson throw instead of returning.
    val peakHoursWithTollsData: PeakHoursWithTollsData = Gson().fromJson(
      json,
      PeakHoursWithTollsData::class.java
    )
    return peakHoursWithTollsData
  }
}
