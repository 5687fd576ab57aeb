/*
 * Pairs a vehicle id with its plate; either may be null.
 */
package com.quarera.core.domain.data

data class Vehicle(
    val vehicleId: String?,
    val plate: String?
)
