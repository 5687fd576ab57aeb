/*
 * Contract for airport data keyed by message id, with pending, mutable and sorted views and a text
 * lookup.
 */
package app.trip.store

import com.quarera.core.domain.data.Airport

interface MessageStore {

    fun storeMessage(write: Boolean, messageId: String, data: Airport)

    fun remove(messageId: String)

    fun clear()

    fun getMessageText(messageId: String): String

    val pendingMessages: Map<String, Airport>

    val messages: MutableMap<String, Airport>

    val sortedMessages: List<Airport>
}
