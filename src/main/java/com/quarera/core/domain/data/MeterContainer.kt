/*
 * Task request value that pairs a session id with that session's fare container.
 */
package com.quarera.core.domain.data

import app.core.usecase.Task.RequestValue
import com.solralio.curb.trip.FareContainer

data class MeterContainer(val sessionId: String, val fare: FareContainer) : RequestValue {
    override fun toString(): String = "MeterContainer(sessionId=$sessionId, fare=$fare)"
}
