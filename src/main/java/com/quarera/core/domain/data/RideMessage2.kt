/*
 * Describes a ride message the app handles. It carries a type byte, a replaceable action list,
 * addresses, payment and fee strings, and session, trip and user links. It also holds display
 * flags that callers toggle after creation, and sound settings. The companion turns event codes
 * into readable names for logging.
 */
package com.quarera.core.domain.data

import com.solralio.curb.ride.payload.Action
import com.solralio.curb.ride.payload.Address
import com.solralio.curb.ride.payload.CardItem
import java.util.Date

interface RideMessage2 {
    val type: Byte
    /**
     * Mutable so the actions can be replaced; clearActions empties them.
     */
    var actionsList: List<Action>
    val vehicleId: String?
    val dropoff: Address?
    val pickup: Address?
    val optionId: String?
    val partnerName: String?
    val introMessage: String?
    val outroMessage: String?
    val text: String?
    val errorReason: String?
    val paymentType: String?
    val dorrerixFee: String?
    val rideId: String?
    val cardItems: List<CardItem>
    /**
     * These flags are vars, so holders of a message can change its display and progress state
     * after it is built.
     */
    var validatable: Boolean
    var animated: Boolean
    var inProgress: Boolean
    /**
     * Session, trip, creation time and user are settable, so a message can be linked to its
     * context after it arrives.
     */
    var parentId: String?
    var sessionId: String?
    var tripId: String?
    var createdAt: Date?
    var user: RideUser?
    val side: Direction
    /**
     * Both the message id and the provider's ride id may be null.
     */
    val id: String?
    val providerRideId: String?
    val soundName: String?
    val soundRepeatValue: Boolean
    val originalTimestamp: Long
    val isCongestionFeeEnabled: Boolean
    val bookingFee: String?
    val isShared: Boolean
    fun clearActions()
    /**
     * Produces the string form written to logs.
     */
    fun toLog() : String

    /**
     * Lives on the interface, so it can be called without an instance, for example
     * RideMessage2.getEventName(code).
     */
    companion object {
        // Maps a ride event code to its name.
        fun getEventName(eventCode: Byte) =
            when(eventCode) {
                // The codes are not contiguous. Values such as 1, 3, 4, 27, 28 and 32 to 36 fall
                // to the else branch, so 3 gives "OTHER_EVENT = 3".
                2.toByte() -> "CANCEL"
                5.toByte() -> "DORRERIX_OFFER"
                6.toByte() -> "DORRERIX_CONFIRMED"
                7.toByte() -> "DORRERIX_NOT_CONFIRMED"
                8.toByte() -> "PASSENGER_CANCEL_PRE_ASSIGNED"
                9.toByte() -> "PROVIDER_CANCEL_PRE_ASSINGED"
                10.toByte() -> "DORRERIX_PASSENGER_CANCELED"
                11.toByte() -> "DORRERIX_SERVER_CANCELED"
                12.toByte() -> "TEXT"
                13.toByte() -> "PASSENGER_PHONE_CALL_REQUEST"
                14.toByte() -> "DORRERIX_DROPOFF"
                15.toByte() -> "WAIT_FOR_PASSENGER"
                16.toByte() -> "TRIP_STARTED"
                17.toByte() -> "TRIP_COMPLETED"
                18.toByte() -> "ADVB_LATE_ARRIVAL"
                19.toByte() -> "TRIP_SETTINGS_CHANGED"
                20.toByte() -> "ACCEPTED"
                21.toByte() -> "REJECTED"
                22.toByte() -> "TIMEOUT"
                23.toByte() -> "ARRIVED"
                24.toByte() -> "CANCELED"
                25.toByte() -> "RIDER_NO_SHOW"
                26.toByte() -> "RIDER_PICKUP"
                29.toByte() -> "RIDER_DROPOFF"
                30.toByte() -> "RESTORE"
                31.toByte() -> "WRONG_PASSENGER"
                37.toByte() -> "OPTIONS"
                38.toByte() -> "OPTION_DETAILS"
                39.toByte() -> "INFO_MESSAGE"
                else -> "OTHER_EVENT = $eventCode"
            }
    }
}
