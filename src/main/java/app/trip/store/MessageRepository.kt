/*
 * Contract for ride messages kept by id. It covers insert, marking messages sent, failed or read,
 * retry, delete and clear, plus lookups by id or by id and type. The whole list is also offered as
 * LiveData for observers.
 */
package app.trip.store

import androidx.lifecycle.LiveData
import com.quarera.core.domain.data.RideMessage2

interface MessageRepository {

    fun insert(message: RideMessage2)

    fun markSent(messageId: String)

    fun markFailed(messageId: String)

    fun markRead(messageId: String)

    fun clearAll()

    fun deleteById(messageId: String)

    fun findById(messageId: String): RideMessage2?

    fun findByIdAndType(messageId: String, type: Byte): RideMessage2?

    fun saveWithType(messageId: String, type: Byte)

    fun retryMessage(messageId: String)

    fun isPending(messageId: String): Boolean

    fun getLatest(): RideMessage2?

    fun getMessagesLive(): LiveData<List<RideMessage2>>
}
