/*
 * Groups a list of airports with the date their fees apply from.
 */
package com.quarera.core.domain.data

import java.util.Date

data class AirportFeesData (
        val validFrom: Date,
        val airports: List<Airport>
)
