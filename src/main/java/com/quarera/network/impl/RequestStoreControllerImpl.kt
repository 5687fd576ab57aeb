/*
 * Keeps offline request entities in a database and replays them on demand. Each database call runs
 * on the IO dispatcher under a mutex. Save, delete and read share requestMutex, while resend holds
 * its own resendMutex, so resends run one at a time and their read still waits for pending writes.
 * A resend rebuilds each stored entity through a registry keyed by type, executes it, then calls
 * the shared resultReceiver.
 */
package com.quarera.network.impl

import com.quarera.network.DatabaseRequestBuilderRegistry
import com.quarera.network.InternalDependencies
import com.quarera.network.RequestStoreController
import com.quarera.network.database.RequestEntity
import com.quarera.network.database.dao.RequestDao
import com.quarera.network.log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RequestStoreControllerImpl : RequestStoreController {
    /**
     * Lazy, so the database is only reached on first use.
     */
    private val dao: RequestDao by lazy {
        InternalDependencies.database.requestDao()
    }

    private val resendMutex = Mutex()
    private val requestMutex = Mutex()

    /**
     * Mutex is not reentrant, so an action must not lock the same mutex again.
     */
    private suspend fun <T> doAsyncWithLock(mutex: Mutex, action: suspend () -> T): T =
        withContext(Dispatchers.IO) {
            mutex.withLock {
                action.invoke()
            }
        }

    private suspend fun getAllRequests(): List<RequestEntity> {
        return doAsyncWithLock(requestMutex) {
            dao.getAll()
        }
    }

    override suspend fun removeAll() {
        doAsyncWithLock(requestMutex) {
            dao.deleteAll()
        }
    }

    override suspend fun removeById(id: String) {
        doAsyncWithLock(requestMutex) {
            dao.deleteById(id)
        }
    }

    override suspend fun resend() {
        doAsyncWithLock(resendMutex) {
            val queue = runCatching {
                log("Attempting to resend offline queue")
                getAllRequests()
            }.onFailure {
                log(it.toString(), it)
            }.getOrNull() ?: return@doAsyncWithLock

            // One exception stops the rest of the queue and skips resultReceiver.
            runCatching {
                log("Offline queue size: ${queue.size}")
                queue.forEach { entity ->
                    if (DatabaseRequestBuilderRegistry.canHandle(entity.type)) {
                        log("Resending offline queue, entity type: ${entity.type}")
                        val request = DatabaseRequestBuilderRegistry.get(entity.type).fromModel(entity)
                        request.execute()
                    } else {
                        log("WARN:: Cannot handle request entity for type: ${entity.type}")
                    }
                }
                resultReceiver?.invoke()
            }.onFailure {
                log(it.toString(), it)
            }
        }
    }

    override suspend fun saveRequest(entity: RequestEntity) {
        doAsyncWithLock(requestMutex) {
            dao.save(entity)
        }
    }

    companion object {
        /**
         * Shared by all instances and called only when the whole queue ran without an exception.
         */
        var resultReceiver: (() -> Unit)? = null
    }
}
