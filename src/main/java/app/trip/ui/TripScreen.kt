/*
 * Screen contract for showing a trip point, its details, coordinates, enabled state and
 * cancellation.
 */
package app.trip.ui

import com.quarera.core.domain.data.LocationPoint

interface TripScreen {
    fun showTrip(trip: LocationPoint)
    fun showTripDetails(trip: LocationPoint)
    fun hideTrip()
    fun showLocation(latitude: Double, longitude: Double)
    fun setEnabled(enabled: Boolean)
    fun onCancel()

}
