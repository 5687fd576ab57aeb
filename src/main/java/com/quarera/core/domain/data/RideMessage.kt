/*
 * Extends RideMessage2 with pickup time, base delay and advanced-booking flag and texts,
 * redeclaring the card and sound properties; setAwaitTimeText is its only setter.
 */
package com.quarera.core.domain.data

import com.solralio.curb.ride.payload.CardItem

interface RideMessage : RideMessage2 {
    val pickupTime: Long
    override val cardItems: List<CardItem>
    val baseDelay: Int
    val advancedBookingWaitText: String
    val advancedBookingLateText: String
    override val soundName: String?
    override val soundRepeatValue: Boolean
    val isAdvancedBooking: Boolean
    fun setAwaitTimeText(text: String)
}
