/*
 * Task request value that pairs a session id with fare details rather than a fare container.
 */
package com.quarera.core.domain.data

import app.core.usecase.Task.RequestValue
import com.solralio.curb.trip.FareDetails

data class MeterTollsContainer(val sessionId: String, val fare: FareDetails) : RequestValue {
    override fun toString(): String = "MeterTollsContainer(sessionId=$sessionId, fare=$fare)"
}
