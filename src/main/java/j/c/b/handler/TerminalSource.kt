/*
 * Describes read access to ride payload data: fixed properties expose one value each, while
 * getNamed and getLookup pick a Message2 by string key and getPaymentOptions returns one through a
 * call.
 */
package j.c.b.handler

import com.solralio.curb.ride.payload.Action
import com.solralio.curb.ride.payload.Message2
import com.solralio.curb.trip.FareDetails
import com.solralio.curb.trip.TripDetails

/**
 * Most getters return a Message2. The exceptions are device (FareDetails), getAction (Action)
 * and screen (TripDetails).
 */
interface TerminalSource {

    val device: FareDetails
    val session: Message2
    val config: Message2
    val limits: Message2
    val timers: Message2

    val layout: Message2
    val labels: Message2
    val prompts: Message2
    val menus: Message2
    val buttons: Message2
    val colors: Message2
    val fonts: Message2
    val icons: Message2
    /**
     * The key alone selects the returned Message2; how an unknown key is handled is left to each
     * implementation.
     */
    fun getNamed(key:String): Message2

    val messages: Message2
    fun getAction(): Action
    val status: Message2
    val screen: TripDetails

    val touch: Message2
    val keypad: Message2
    fun getLookup(key:String): Message2
    val printer: Message2

    val reader: Message2

    fun getPaymentOptions(): Message2
}
