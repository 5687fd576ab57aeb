/*
 * Task request value pairing a RideMessage2 with an Action.
 */
package com.quarera.core.domain.data

import app.core.usecase.Task
import com.solralio.curb.ride.payload.Action

data class ActionValue(val message: RideMessage2, val action: Action): Task.RequestValue
