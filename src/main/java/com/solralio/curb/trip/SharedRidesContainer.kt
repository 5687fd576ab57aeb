/*
 * Wraps a list of FareContainer entries for shared rides.
 */
package com.solralio.curb.trip

data class SharedRidesContainer(
    val rideList: List<FareContainer>
)
