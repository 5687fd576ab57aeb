/*
 * Declares the identity, credential and endpoint values used to send eFleet trip logs.
 */
package com.solralio.curb.efleet

interface EfleetSettings {
    val driverId: String
    val driverName: String
    val apiToken: String
    val efleetEndpoint: String
    val isDemoMode: Boolean
    val apiKey: String
    val vehicleId: String
}
