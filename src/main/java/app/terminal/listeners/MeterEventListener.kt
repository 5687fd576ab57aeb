/*
 * Defines callbacks for meter events: completion, a single status byte, and errors that carry a
 * SharedRidesContainer.
 */
package app.terminal.listeners

import com.solralio.curb.trip.SharedRidesContainer

interface MeterEventListener {
        fun onComplete()

        fun onByteStatus(day: Byte)

        fun onError(data: SharedRidesContainer)
    }
