/*
 * Immutable value pairing an address string with numeric latitude and longitude.
 */
package com.solralio.curb.ride.payload

data class Address(val address: String, val latitude: Double, val longitude: Double)
