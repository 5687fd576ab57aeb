/*
 * Persists queued tasks as QueueEvent rows and rebuilds them later. register stores a task,
 * schedule deletes its row by id, clear drops all rows, and getPendingTasks reads the rows back on
 * the IO dispatcher, oldest first, and resolves each one into a Task. The two lazily resolved
 * factories expose AppServices objects through the broker interface. modelToEvent and eventToModel
 * copy the same four fields in both directions, so a stored task round-trips unchanged.
 */
package com.quarera.common.service

import app.core.AppServices
import app.broker.task.TaskBroker
import app.core.usecase.StoredTask
import app.core.usecase.Task
import j.c.b.handler.MessageFactory
import j.c.b.handler.ScreenFactory
import app.core.CoreLogger
import com.quarera.common.db.QueueEventsDatabase
import com.quarera.common.db.model.QueueEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.base.BaseApplication

class DatabaseEventsStore : TaskBroker {
    /**
     * Lazy so AppServices is read on first use rather than when the store is constructed.
     */
    private val storeLazy: kotlin.Lazy<MessageFactory> = lazy(DataStoreProvider)
    override val factory: MessageFactory by storeLazy

    private val configLazy: kotlin.Lazy<ScreenFactory> = lazy(ConfigProvider)
    override val store: ScreenFactory by configLazy

    private val tag = "DatabaseEventsStore"
    private val database = QueueEventsDatabase.getInstance(BaseApplication.getContext())

    /**
     * Inserts on the calling thread; unlike getPendingTasks, it does not switch dispatchers.
     */
    override fun <Q : Task.RequestValue, P : Task.ResponseValue> register(task: StoredTask<Q, P>) {
        val model = task.toModel()
        database.eventDao().insert(modelToEvent(model))
        CoreLogger.logVerbose(tag, "New Task has been added: $model")
    }

    override fun clear() = with(database) {
        eventDao().deleteAll()
    }

    override suspend fun getPendingTasks(): List<Task<Task.RequestValue, Task.ResponseValue>> {
        CoreLogger.logVerbose(tag, "Try to restore")
        val dispatcher = Dispatchers.IO
        return withContext(dispatcher) {
            val tasks = mutableListOf<Task<Task.RequestValue, Task.ResponseValue>>()
            with(database) {
                // Sorting by created returns the oldest events first; sortedWith is stable, so
                // events with equal timestamps keep the order the DAO returned.
                eventDao().getAll()
                        .filter {
                            // events of this reserved type are not restored
                            it.type != -10101010
                        }
                        .sortedWith(QueueEventComparator())
                        .forEach {
                            try {
                                val task = restoreTask(eventToModel(it))
                                tasks.add(task)
                            } catch (t: Throwable) {
                                // A row that fails to resolve is deleted so the next restore does
                                // not retry it, and it is left out of the returned list.
                                this.eventDao().deleteById(it.id)
                            }
                        }
            }
            CoreLogger.logVerbose(tag, "restore size: ${tasks.size}, contains \n $tasks ")
            return@withContext tasks
        }
    }

    /**
     * Removes the stored row for this task, keyed by the id that toModel yields; nothing is
     * inserted.
     */
    override fun <Q : Task.RequestValue, P : Task.ResponseValue> schedule(task: StoredTask<Q, P>) {
        val model = task.toModel()
        database.eventDao().deleteById(model.id)
        CoreLogger.logVerbose(tag, "Task has been removed: ${model.id}")
    }

    fun restoreTask(model: StoredTask.StoreModel): Task<Task.RequestValue, Task.ResponseValue> {
        return TaskBroker.TaskResolver.resolve(this, model)
    }

    /**
     * The field order id, type, body, created must match the constructor in both converters.
     */
    private fun modelToEvent(model: StoredTask.StoreModel): QueueEvent = with(model) {
        QueueEvent(id, type, body, created)
    }

    private fun eventToModel(event: QueueEvent): StoredTask.StoreModel = with(event) {
        StoredTask.StoreModel(id, type, body, created)
    }

    private class QueueEventComparator : Comparator<QueueEvent> {
        override fun compare(event1: QueueEvent, event2: QueueEvent): Int = compareValues(event1.created, event2.created)
    }

    /**
     * Reads AppServices.taskStrategy the first time factory is accessed and keeps that instance
     * afterwards.
     */
    private object DataStoreProvider : () -> MessageFactory {
        override fun invoke(): MessageFactory {
            return AppServices.taskStrategy
        }
    }

    private object ConfigProvider : () -> ScreenFactory {
        override fun invoke(): ScreenFactory {
            return AppServices.tracker
        }
    }
}
