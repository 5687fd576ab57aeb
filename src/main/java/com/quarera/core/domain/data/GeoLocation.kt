/*
 * Mutable position fix holding latitude, longitude, bearing, speed and a millisecond timestamp,
 * changed in place through update rather than replaced. The getters turn each value into text, and
 * the timestamp is passed through TimestampFormatter.
 */
package com.quarera.core.domain.data

import app.core.main.util.time.TimestampFormatter
import java.util.Date

data class GeoLocation(
        var latitude: Double,
        var longitude: Double,
        var bearing: Float,
        var speed: Float,
        var timestamp: Long) {

    /**
     * Overwrites all five fields on this same object, so every holder of the reference sees the
     * new values.
     */
    fun update(latitude: Double, longitude: Double, bearing: Float, speed: Float, timestamp: Long){
        this.latitude = latitude
        this.longitude = longitude
        this.bearing = bearing
        this.speed = speed
        this.timestamp = timestamp
    }

    fun getStringLatitude() = latitude.toString()
    fun getStringLongitude() = longitude.toString()

    fun getStringSpeed() = speed.toString()

    fun getStringBearing() = bearing.toString()

    fun getFormattedTimestamp() = TimestampFormatter.format(timestamp)

    override fun toString(): String {
        return "LocationModel(" +
                "latitude=$latitude, " +
                "longitude=$longitude, " +
                "bearing=$bearing, " +
                "speed=$speed, " +
                "timestamp=$timestamp)"
    }

    companion object {
        /**
         * One shared instance at 0,0 whose timestamp is fixed when the companion object is first
         * initialized.
         */
        val EMPTY: GeoLocation = GeoLocation(0.0, 0.0, 0f, 0f, Date().time)

    }
}
