/*
 * Wraps several dated airport fee sets in one response object.
 */
package com.quarera.core.domain.data

data class AirportFeesResponse (
        val airportFeesData: List<AirportFeesData>
)
