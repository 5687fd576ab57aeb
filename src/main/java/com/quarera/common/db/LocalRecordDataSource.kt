/*
 * Wraps a RecordDao as a process-wide singleton and turns its Record rows into RideMessage2 values
 * through RecordConverter. Reads, inserts and most deletes run on the caller's thread, while
 * clearAll and removeById hand their delete to the disk I/O executor. observeMessages feeds the
 * DAO's LiveData through MessagesObserver, which converts each new list on one background thread
 * and posts the result to the returned MediatorLiveData.
 */
package com.quarera.common.db

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.CurbLogger
import app.analytics.AppExecutors
import messages.RecordConverter
import com.quarera.common.db.model.Record
import com.quarera.core.domain.data.RideMessage2
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Private so that instances come only from getInstance.
 */
class LocalRecordDataSource private constructor(
    private val appExecutors: AppExecutors,
    private val mTasksDao: RecordDao
) {

    private val recordMapper = RecordConverter()
    private val transactionRunner = TransactionRunner()
    // Single background thread on which record conversions run
    private val scope =
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * Bound to one MediatorLiveData: each non-null list from the DAO is converted inside
     * transactionRunner.runInTransaction on the background dispatcher, and the converted list
     * replaces the mediator's value through postValue.
     */
    private inner class MessagesObserver(
        private val result: MediatorLiveData<List<RideMessage2>>
    ) : Observer<List<Record>> {

        override fun onChanged(tasks: List<Record>?) {
            // A null list is ignored, so the mediator keeps its last posted value.
            tasks?.let {
                CurbLogger.logDebug("onMessagesChanged, start blocking")
                // launch returns at once, so the stop log below is written before the conversion
                // and postValue have run.
                CoroutineScope(scope).launch {
                    transactionRunner.runInTransaction {
                        // Runs off the main thread, so the value is posted
                        result.postValue(recordMapper.convertRecords(tasks))
                    }
                }
                CurbLogger.logDebug("onMessagesChanged, stop blocking")
            }
        }

    }

    fun removeByType(type: String){
        mTasksDao.deleteByType(type)
    }

    fun clearAll(){
        // The delete is queued on the disk I/O executor, so the rows may still exist when this
        // returns.
        appExecutors.diskIO().execute {
            mTasksDao.deleteAll()
        }
    }

    fun removeByTripId(tripId: String){
        mTasksDao.deleteByTripId(tripId)
    }

    fun removeBySessionId(sessionId: String){
        mTasksDao.deleteBySessionId(sessionId)
    }

    fun removeById(taskId: String){
        appExecutors.diskIO().execute {
            mTasksDao.deleteById(taskId)
        }
    }

    /**
     * Same delete as removeById but on the caller's thread, so the row is gone when this returns.
     */
    fun removeByIdSync(taskId: String){
        mTasksDao.deleteById(taskId)
    }

    fun observeMessages(): LiveData<List<RideMessage2>> {
        val result = MediatorLiveData<List<RideMessage2>>()
        val messages = mTasksDao.observeAll()
        messages.let {
            // Each call builds a new mediator and observer, so separate callers get separate
            // LiveData instances.
            result.addSource(it, MessagesObserver(result))
        }
        return result
    }

    fun getLastMessage(): RideMessage2? {
        val record = mTasksDao.getLastMessage()
        // A missing record gives null without calling the converter.
        return if (record != null)
            recordMapper.convertRecord(record)
        else
            null
    }

    fun getMessageById(recordId: String): RideMessage2? {
        val record = mTasksDao.getMessageById(recordId)
        return if (record != null)
            recordMapper.convertRecord(record)
        else
            null
    }

    fun getRecordsBySession(sessionId: String): List<Record> {
        return mTasksDao.getRecordBySessionId(sessionId)
    }

    fun getRecordsByTrip(tripId: String): List<Record> {
        return mTasksDao.getRecordByTripId(tripId)
    }

    fun countById(messageId: String) : Int{
        return mTasksDao.countById(messageId)
    }


    fun saveMessage(task: RideMessage2) {
        CurbLogger.logDebug("DASH-DA", "Create or update message: ${task.id},session: ${task.sessionId}, in progress: ${task.inProgress}")
        mTasksDao.insert(Record(task))
    }

    companion object {

        @Volatile
        private var INSTANCE: LocalRecordDataSource? = null

        fun getInstance(
            appExecutors: AppExecutors,
            tasksDao: RecordDao
        ): LocalRecordDataSource {
            // Double-checked locking: the outer check skips the lock once INSTANCE is set, and
            // @Volatile makes that write visible to other threads. Arguments passed after the
            // first call are ignored.
            if (INSTANCE == null) {
                synchronized(LocalRecordDataSource::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = LocalRecordDataSource(appExecutors, tasksDao)
                    }
                }
            }
            return INSTANCE!!
        }
    }
}
