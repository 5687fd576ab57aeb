/*
 * Immutable payload for an action sent within a session. It carries the current location and
 * optional trip and fare details. optionId defaults to null, so callers can leave it out.
 */
package com.quarera.core.domain.data

import com.solralio.curb.trip.FareDetails
import com.solralio.curb.trip.TripDetails

data class SendActionModel(val action: String,
                           val sessionId: String,
                           val location: GeoLocation,
                           val tripDetails: TripDetails?,
                           val fareDetails: FareDetails?, val optionId: String? = null) {

    override fun toString(): String {
        return "SendActionModel(" +
                "action=$action, " +
                "sessionId=$sessionId, " +
                "location=$location, " +
                "tripDetails=$tripDetails, " +
                "fareDetails=$fareDetails, " +
                "optionId=$optionId)"
    }
}
