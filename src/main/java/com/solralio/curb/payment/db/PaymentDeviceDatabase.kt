/*
 * Keeps one process-wide Room database of stored payment devices. It is built the first time
 * database is read and reused on every later read. A change in schema version drops and recreates
 * the tables instead of migrating them.
 */
package com.solralio.curb.payment.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.solralio.curb.CurbApp
import com.solralio.curb.payment.device.PaymentDeviceData

/**
 * With the destructive fallback below, moving to a new version discards every stored device row.
 */
@Database(entities = [PaymentDeviceData::class], version = 4)
@TypeConverters(PaymentDeviceTypeMapper::class)
abstract class PaymentDeviceDatabase : RoomDatabase() {
    abstract val paymentDeviceDao: PaymentDeviceDao

    companion object {
        /**
         * Uses CurbApp's application context, so the database file is opened only when database is
         * first read.
         */
        private val databaseLazy = lazy {
            Room.databaseBuilder(CurbApp.getAppContext(), PaymentDeviceDatabase::class.java, "payment-device-curb.db")
                .fallbackToDestructiveMigration()
                .build()
        }
        private val databaseLock = Any()

        val database: PaymentDeviceDatabase
            get() {
                // Callers are serialized on databaseLock before the lazy value is read.
                synchronized(databaseLock) {
                    return fetchDatabase()
                }
            }

        private fun fetchDatabase(): PaymentDeviceDatabase = databaseLazy.value
    }
}
