package j.c.b.handler

import com.solralio.curb.ride.payload.Action
import com.solralio.curb.ride.payload.Message2
import com.solralio.curb.trip.FareDetails
import com.solralio.curb.trip.TripDetails

/**
 * Most getters return a Message2. The exceptions are getDevice (FareDetails), getAction (Action)
 * and getScreen (TripDetails).
 */
interface TerminalSource {

    fun getDevice(): FareDetails
    fun getSession(): Message2
    fun getConfig(): Message2
    fun getLimits(): Message2
    fun getTimers(): Message2

    fun getLayout(): Message2
    fun getLabels(): Message2
    fun getPrompts(): Message2
    fun getMenus(): Message2
    fun getButtons(): Message2
    fun getColors(): Message2
    fun getFonts(): Message2
    fun getIcons(): Message2
    /**
     * The key decides which Message2 comes back. getLookup also selects by key.
     */
    fun getNamed(key:String): Message2

    fun getMessages(): Message2
    fun getAction(): Action
    fun getStatus(): Message2
    fun getScreen(): TripDetails

    fun getTouch(): Message2
    fun getKeypad(): Message2
    fun getLookup(key:String): Message2
    fun getPrinter(): Message2

    fun getReader(): Message2
}
