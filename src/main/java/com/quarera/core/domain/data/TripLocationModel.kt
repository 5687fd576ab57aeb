/*
 * A geo location stamped with a date, defaulting to construction time.
 */
package com.quarera.core.domain.data

import java.util.Date

data class TripLocationModel (
        val location: GeoLocation,
        val date: Date = Date()
)
