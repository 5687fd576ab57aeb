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

/**
 * Every DAO call runs on the IO dispatcher under one mutex, so reads and writes never overlap. The
 * selected device id lives in preferences instead.
 */
class PaymentDeviceStorageImpl : PaymentDeviceStorage {

    private val mutex = Mutex()
    var database = PaymentDeviceDatabase.getInstance()
        private set

    override suspend fun getOnboardedPaymentDevices(): List<PaymentDeviceData> =
        mutex.doAsyncWithLock {
            database.getPaymentDeviceDao()
                .getAll()
        }

    override fun ensureDefaultPaymentDeviceInDatabase() {
        // Fire-and-forget: the caller returns before the check runs. The check and the insert
        // share one lock hold, so concurrent calls add at most one default row.
        CoroutineScope(SupervisorJob()).launch {
            mutex.doAsyncWithLock {
                with(database.getPaymentDeviceDao()) {
                    if (findByType(getDefaultDevice()).isEmpty()) {
                        insert(DEFAULT_DEVICE)
                    }
                }
            }
        }
    }

    override suspend fun getOnboardedPaymentDevice(id: Int): PaymentDeviceData? =
        mutex.doAsyncWithLock {
            database.getPaymentDeviceDao()
                .findById(id)
        }

    override suspend fun saveOnboardedPaymentDevice(device: PaymentDeviceData): Long =
        mutex.doAsyncWithLock {
            database.getPaymentDeviceDao()
                .insert(device)
        }

    override fun saveSelectedPaymentDeviceId(id: Int) {
        PrefsManager.getInstance().putInt(KEY_PAYMENT_DEVICE, id)
    }

    override fun clearOnboardedPaymentDevices() {
        // Returns before the rows are removed; a read issued right after may still see old
        // devices.
        CoroutineScope(Dispatchers.IO).launch {
            mutex.doAsyncWithLock {
                database.getPaymentDeviceDao()
                    .clear()
            }
        }
    }

    override suspend fun removeOnboardedPaymentDevice(id: Int) {
        mutex.doAsyncWithLock {
            database.getPaymentDeviceDao()
                .deleteById(id)
        }
    }

    override fun clearSelectedPaymentDeviceId() {
        PrefsManager.getInstance().remove(KEY_PAYMENT_DEVICE)
    }

    /**
     * Falls back to DEFAULT_DEVICE both when no id is stored and when the stored id has no row.
     */
    override suspend fun getSelectedOrDefaultPaymentDevice(): PaymentDeviceData =
        getSelectedPaymentDeviceId()?.let {
            getOnboardedPaymentDevice(it)
        } ?: DEFAULT_DEVICE

    // -1 in the preferences means that no device has been selected
    fun getSelectedPaymentDeviceId() =
        PrefsManager.getInstance()
            .getIntOrDefault(KEY_PAYMENT_DEVICE, -1)
            .takeIf { it != -1 }

    // Runs the block on the IO dispatcher while holding this mutex
    internal suspend fun <T> Mutex.doAsyncWithLock(block: suspend () -> T) = withContext(Dispatchers.IO) {
        withLock { block() }
    }

    companion object {

        private const val KEY_PAYMENT_DEVICE = "PAYMENT_DEVICE_KEY"

        /**
         * Built when the companion object loads; if no type has code "qrcode", getDefaultDevice
         * throws at that point.
         */
        private val DEFAULT_DEVICE = PaymentDeviceData(
            null,
            getDefaultDevice()
        ).apply {
            slot = 1
        }

        private fun getDefaultDevice(): PaymentDeviceType<*> =
            PaymentDeviceType
                .allTypes
                .firstOrNull { it.code == "qrcode" }
                ?: throw IllegalStateException("Unknown default payment device type")
    }
}
