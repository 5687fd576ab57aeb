/*
 * Implements MessageRepository as a singleton object that delegates to one LocalRecordDataSource,
 * built when the object is first used from the application context's MessageDatabase. Lookups by
 * type scan a session's or trip's records and convert each with the object's own RecordConverter.
 * The retry, failed, sent and read operations each delete rows rather than update them.
 */
package com.quarera.common.db

import androidx.lifecycle.LiveData
import app.CurbLogger
import app.analytics.AppExecutors
import app.base.BaseApplication
import messages.RecordConverter
import app.trip.store.MessageRepository
import com.quarera.core.domain.data.RideMessage2
import com.solralio.curb.message.MessageTypes

object MessageRepositoryImpl : MessageRepository {

        private val dataSource = LocalRecordDataSource.getInstance(
            AppExecutors(),
            MessageDatabase.getInstance(BaseApplication.getContext()).taskDao())
    private val recordMapper = RecordConverter()

    override fun findById(messageId: String): RideMessage2? = dataSource.getMessageById(messageId)

    override fun getMessagesLive(): LiveData<List<RideMessage2>> = dataSource.observeMessages()

    /**
     * Returns the first record of the session, in DAO order, whose converted type equals type;
     * records that convert to null are skipped, and no match gives null.
     */
    override fun findByIdAndType(sessionId: String, type: Byte): RideMessage2? {
        dataSource.getRecordsBySession(sessionId).forEach { record ->
            val message = recordMapper.convertRecord(record)
            if (message != null && message.type == type)
                return message
        }
        return null
    }

    override fun getLatest(): RideMessage2? = dataSource.getLastMessage()

    override fun clearAll() {
        dataSource.clearAll()
    }

    /**
     * Deletes on the calling thread, unlike deleteById, which queues the delete.
     */
    override fun retryMessage(messageId: String){
        CurbLogger.logDebug("MessageRepositoryImpl","removeByIdSync, messageId: $messageId")
        dataSource.removeByIdSync(messageId)
    }

    override fun markFailed(tripId: String) {
        dataSource.removeByTripId(tripId)
    }

    override fun insert(message: RideMessage2) {
        dataSource.saveMessage(message)
    }

    override fun markSent(sessionId: String) {
        dataSource.removeBySessionId(sessionId)
    }

    override fun deleteById(messageId: String){
        CurbLogger.logDebug("MessageRepositoryImpl","removeById, messageId: $messageId")
        dataSource.removeById(messageId)
    }

    /**
     * Deletes, synchronously and one at a time, every record of the trip whose converted type
     * matches; a matched message with a null id throws at the !!.
     */
    override fun saveWithType(tripId: String, type: Byte){
        CurbLogger.logDebug("MessageRepositoryImpl","removeMessageByTripIdAndType, tripId: $tripId, type: ${MessageTypes.nameOf(type)}")
        dataSource.getRecordsByTrip(tripId).forEach { record ->
            val message = recordMapper.convertRecord(record)
            if (message != null && message.type == type)
                retryMessage(message.id!!)
        }

    }

    /**
     * True when at least one row with this id is stored.
     */
    override fun isPending(messageId: String): Boolean {
        return dataSource.countById(messageId) > 0
    }

    override fun markRead(type: String) {
        dataSource.removeByType(type)
    }
}
