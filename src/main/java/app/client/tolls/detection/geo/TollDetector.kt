package app.client.tolls.detection.geo

import app.analytics.PolygonContainment
import app.client.tolls.detection.TollDetectionListener
import app.tolls.model.LocationPoint
import app.tolls.model.Toll

/**
 * Finds the toll zone a location lies in. Each toll's location points are the corners of its zone.
 */
object TollDetector {

    /**
     * Reports the first toll, in list order, whose zone holds the location, or that none does.
     */
    fun detect(location: LocationPoint, tolls: List<Toll>, listener: TollDetectionListener) {
        val point = com.quarera.core.domain.data.LocationPoint(location.latitude, location.longitude)
        for (toll in tolls) {
            val zone = toll.locationPoints.map {
                com.quarera.core.domain.data.LocationPoint(it.latitude, it.longitude)
            }
            if (PolygonContainment.isInside(point, zone, true)) {
                listener.onTollDetected(toll)
                return
            }
        }
        listener.onNoTollDetected()
    }
}
