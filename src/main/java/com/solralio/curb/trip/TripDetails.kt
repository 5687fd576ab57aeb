/*
 * Mutable trip record whose fields are all nullable strings defaulting to null, so it can be built
 * empty and filled later, with coordinates kept as text.
 */
package com.solralio.curb.trip

data class TripDetails(
    var tripId: String? = null,
    var startLatitude: String? = null,
    var startLongitude: String? = null,
    var startTime: String? = null,
    var endLatitude: String? = null,
    var endLongitude: String? = null,
    var endTime: String? = null,
    var hackNumber: String? = null,
    var medallionNumber: String? = null,
    var totalDistance: String? = null,
    var numberOfPassengers: String? = null,
    var imsiNumber: String? = null,
)
