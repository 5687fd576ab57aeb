/*
 * Mutable holder tying an Action to parent, vehicle, session and trip identifiers.
 */
package com.quarera.core.domain.data

import com.solralio.curb.ride.payload.Action

data class ActionWrapper(
        var parentId: String,
        var vehicleId: String,
        var sessionId: String,
        var tripId: String,
        var action: Action
)
