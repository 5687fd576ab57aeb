/*
 * Stores payment device records through a database DAO and keeps the id of the selected device in
 * preferences. Every DAO call goes through doAsyncWithLock, which runs it on the IO dispatcher
 * under one shared mutex, so these calls run one at a time. getCurrentDevice combines both stores,
 * falling back to a built-in default device in slot 1. Some methods launch their work in a new
 * coroutine scope and return before it finishes.
 */
package com.solralio.curb.payment.connection

import app.prefs.PrefsManager
import com.solralio.curb.paymentlib.PaymentDeviceStorage
import com.solralio.curb.payment.db.PaymentDeviceDatabase
import com.solralio.curb.payment.device.PaymentDeviceData
import com.solralio.curb.payment.device.PaymentDeviceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class PaymentDeviceStorageImpl : PaymentDeviceStorage {

    /**
     * One mutex for all DAO access in this class; Mutex is not reentrant.
     */
    private val mutex = Mutex()
    var database = PaymentDeviceDatabase.database
        private set

    override suspend fun getAllDevices(): List<PaymentDeviceData> =
        mutex.doAsyncWithLock {
            database.paymentDeviceDao
                .getAll()
        }

    fun ensureDefaultPaymentDeviceInDatabase() {
        // Returns at once; the lookup and the insert happen under one lock, so a second call sees
        // the first call's row and does not add a duplicate.
        CoroutineScope(SupervisorJob()).launch {
            mutex.doAsyncWithLock {
                with(database.paymentDeviceDao) {
                    if (findByType(getDefaultDevice()).isEmpty()) {
                        insert(DEFAULT_DEVICE)
                    }
                }
            }
        }
    }

    override suspend fun getDevice(id: Int): PaymentDeviceData? =
        mutex.doAsyncWithLock {
            database.paymentDeviceDao
                .findById(id)
        }

    /**
     * Returns the value the DAO's insert gives back.
     */
    override suspend fun saveDevice(device: PaymentDeviceData): Long =
        mutex.doAsyncWithLock {
            database.paymentDeviceDao
                .insert(device)
        }

    /**
     * Goes to preferences without taking the mutex; the id is not checked against the database.
     */
    override fun saveSelectedPaymentDeviceId(id: Int) {
        PrefsManager.getInstance().putInt(KEY_PAYMENT_DEVICE, id)
    }

    override fun deleteAll() {
        // Fire-and-forget: the table may still hold rows when this returns.
        CoroutineScope(Dispatchers.IO).launch {
            mutex.doAsyncWithLock {
                database.paymentDeviceDao
                    .clear()
            }
        }
    }

    override suspend fun removeDevice(id: Int) {
        mutex.doAsyncWithLock {
            database.paymentDeviceDao
                .deleteById(id)
        }
    }

    /**
     * Fire-and-forget form of removeDevice: returns before the row is removed.
     */
    fun deleteDevice(slot: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            // removeDevice takes the mutex itself, so this launch does not lock first.
            removeDevice(slot)
        }
    }

    override fun close() {
        database.close()
    }

    /**
     * Removes only the selection, so getCurrentDevice falls back to the default device afterwards.
     */
    override fun clear2() {
        PrefsManager.getInstance().remove(KEY_PAYMENT_DEVICE)
    }

    /**
     * Example: with no stored id, the default is returned; with id 5 but no row 5, getDevice
     * returns null and the default is returned as well.
     */
    override suspend fun getCurrentDevice(): PaymentDeviceData =
        getSelectedPaymentDeviceId()?.let {
            getDevice(it)
        } ?: DEFAULT_DEVICE

    // -1 in the preferences means that no device has been selected
    fun getSelectedPaymentDeviceId() =
        PrefsManager.getInstance()
            .getIntOrDefault(KEY_PAYMENT_DEVICE, -1)
            .takeIf { it != -1 }

    // Runs the block on the IO dispatcher while holding this mutex
    internal suspend fun <T> Mutex.doAsyncWithLock(block: suspend () -> T) = withContext(Dispatchers.IO) {
        // A block that calls another locking method of this class would wait forever, because the
        // lock is already held.
        withLock { block() }
    }

    companion object {

        private const val KEY_PAYMENT_DEVICE = "PAYMENT_DEVICE_KEY"

        /**
         * Built when the companion loads; its id is null and its slot is 1.
         */
        private val DEFAULT_DEVICE = PaymentDeviceData(
            null,
            getDefaultDevice()
        ).apply {
            slot = 1
        }

        /**
         * Throws if no registered type has the code "qrcode", which makes the companion's
         * initialisation fail.
         */
        private fun getDefaultDevice(): PaymentDeviceType<*> =
            PaymentDeviceType
                .allTypes
                .firstOrNull { it.code == "qrcode" }
                ?: throw IllegalStateException("Unknown default payment device type")
    }
}
