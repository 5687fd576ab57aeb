/*
 * Contract for routing a ride message's pressed actions and its incoming commands to handlers.
 */
package app.trip.command

import com.quarera.core.domain.data.RideMessage2
import com.solralio.curb.ride.payload.Action

interface CommandRouter {
    fun handleAction(message: RideMessage2, action: Action): Boolean
    fun handleCommand(command: RideMessage2)
}
