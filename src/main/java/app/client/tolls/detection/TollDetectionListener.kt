package app.client.tolls.detection

import app.tolls.model.Toll

/**
 * Result of checking one location against the toll zones.
 */
interface TollDetectionListener {
    fun onTollDetected(toll: Toll)

    fun onNoTollDetected()
}
