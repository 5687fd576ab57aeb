/*
 * Converts a distance in meters to miles; 3218.688 meters give about 2.0.
 */
package app.base.core.units

/**
 * Distance unit conversions.
 */
object MilesKm {
    private const val METERS_PER_MILE = 1609.344

    fun mToMiles(meters: Float): Double = meters / METERS_PER_MILE
}
