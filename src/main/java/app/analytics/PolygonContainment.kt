package app.analytics

import com.quarera.core.domain.data.LocationPoint
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.sin
import kotlin.math.tan

/**
 * Point-in-polygon test on the sphere. A point is inside when a ray from it towards the north pole
 * crosses the polygon's edges an odd number of times. The polygon is closed implicitly (last point
 * to first); its edges are great-circle segments when geodesic is true, rhumb lines otherwise.
 */
object PolygonContainment {

    fun isInside(point: LocationPoint, polygon: List<LocationPoint>, geodesic: Boolean): Boolean {
        val size = polygon.size
        if (size == 0) {
            return false
        }
        val lat3 = Math.toRadians(point.latitude)
        val lng3 = Math.toRadians(point.longitude)
        val prev = polygon[size - 1]
        var lat1 = Math.toRadians(prev.latitude)
        var lng1 = Math.toRadians(prev.longitude)
        var intersections = 0
        for (vertex in polygon) {
            val dLng3 = wrap(lng3 - lng1, -PI, PI)
            // A point on a vertex counts as inside.
            if (lat3 == lat1 && dLng3 == 0.0) {
                return true
            }
            val lat2 = Math.toRadians(vertex.latitude)
            val lng2 = Math.toRadians(vertex.longitude)
            // Longitudes are taken relative to the segment start, so the segment runs from 0.
            if (intersects(lat1, lat2, wrap(lng2 - lng1, -PI, PI), lat3, dLng3, geodesic)) {
                intersections++
            }
            lat1 = lat2
            lng1 = lng2
        }
        return intersections and 1 != 0
    }

    /**
     * Whether the segment from (lat1, 0) to (lat2, lng2) crosses the meridian ray going north from
     * (lat3, lng3). Longitudes are in [-PI, PI) relative to the segment start.
     */
    private fun intersects(lat1: Double, lat2: Double, lng2: Double, lat3: Double, lng3: Double,
                           geodesic: Boolean): Boolean {
        // Both ends on the same side of lng3.
        if ((lng3 >= 0 && lng3 >= lng2) || (lng3 < 0 && lng3 < lng2)) {
            return false
        }
        // The point is the south pole.
        if (lat3 <= -PI / 2) {
            return false
        }
        // A segment end is a pole.
        if (lat1 <= -PI / 2 || lat2 <= -PI / 2 || lat1 >= PI / 2 || lat2 >= PI / 2) {
            return false
        }
        if (lng2 <= -PI) {
            return false
        }
        val linearLat = (lat1 * (lng2 - lng3) + lat2 * lng3) / lng2
        // Northern hemisphere and the point below the straight lat-lng line.
        if (lat1 >= 0 && lat2 >= 0 && lat3 < linearLat) {
            return false
        }
        // Southern hemisphere and the point above the straight lat-lng line.
        if (lat1 <= 0 && lat2 <= 0 && lat3 >= linearLat) {
            return true
        }
        // The point is the north pole.
        if (lat3 >= PI / 2) {
            return true
        }
        // Compares lat3 with the segment's latitude at lng3 through a strictly increasing function.
        return if (geodesic) {
            tan(lat3) >= tanLatGreatCircle(lat1, lat2, lng2, lng3)
        } else {
            mercator(lat3) >= mercatorLatRhumb(lat1, lat2, lng2, lng3)
        }
    }

    private fun tanLatGreatCircle(lat1: Double, lat2: Double, lng2: Double, lng3: Double): Double =
        (tan(lat1) * sin(lng2 - lng3) + tan(lat2) * sin(lng3)) / sin(lng2)

    private fun mercator(lat: Double): Double = ln(tan(lat * 0.5 + PI / 4))

    private fun mercatorLatRhumb(lat1: Double, lat2: Double, lng2: Double, lng3: Double): Double =
        (mercator(lat1) * (lng2 - lng3) + mercator(lat2) * lng3) / lng2

    private fun wrap(n: Double, min: Double, max: Double): Double =
        if (n >= min && n < max) n else mod(n - min, max - min) + min

    private fun mod(x: Double, m: Double): Double = ((x % m) + m) % m
}
