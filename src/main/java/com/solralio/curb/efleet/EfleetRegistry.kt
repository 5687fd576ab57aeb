/*
 * Holds the shared settings instance and trip event listener for eFleet code.
 */
package com.solralio.curb.efleet

import com.solralio.curb.efleet.listener.DefaultTripEventListener

object EfleetRegistry {
    val efleetSettings: EfleetSettings = DispatchEfleetSettings()
    val tripEventListener : TripEventListener = DefaultTripEventListener
}
