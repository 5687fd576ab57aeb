package com.solralio.curb.mpos.utils

import app.core.AppServices

/**
 * A directions link to the dropoff of the current ride (the first, as the manual fare takes it).
 * Without a known dropoff the link has no destination, which the navigation reports.
 */
fun rideDestinationUrl(): String {
    val rideId = AppServices.rideController.getRideIds().firstOrNull()
    val dropoff = rideId?.let { AppServices.settings.findRouteByDriver(it) }
    val destination = dropoff?.let { "${it.latitude},${it.longitude}" } ?: ""
    return "https://www.google.com/maps/dir/?api=1&destination=$destination"
}
