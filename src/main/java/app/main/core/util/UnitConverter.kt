package app.main.core.util

/**
 * Converts the raw trip distance, kept in meters, for display and reports.
 */
object UnitConverter {
    private const val METERS_PER_MILE = 1609.344

    fun toMiles(meters: Number): Double = meters.toDouble() / METERS_PER_MILE
}
