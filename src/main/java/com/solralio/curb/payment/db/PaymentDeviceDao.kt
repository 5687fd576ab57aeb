/*
 * Room queries over the PaymentDeviceData table, where rows are keyed by slot and device types are
 * matched through the stored code string that PaymentDeviceTypeMapper produces.
 */
package com.solralio.curb.payment.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.solralio.curb.payment.device.PaymentDeviceData
import com.solralio.curb.payment.device.PaymentDeviceType

@Dao
interface PaymentDeviceDao {
    /**
     * Returns null when no row has that slot.
     */
    @Query("SELECT * FROM PaymentDeviceData WHERE payment_device_slot = :id")
    fun findById(id: Int): PaymentDeviceData?

    @Query("SELECT * FROM PaymentDeviceData WHERE payment_device_type = :paymentDeviceType")
    fun findByType(paymentDeviceType: PaymentDeviceType<*>): List<PaymentDeviceData>

    @Query("SELECT * FROM PaymentDeviceData")
    fun getAll(): List<PaymentDeviceData>

    /**
     * REPLACE means inserting a row whose slot already exists overwrites it; the Long is the
     * inserted row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(paymentDeviceData: PaymentDeviceData): Long

    @Query("DELETE FROM PaymentDeviceData")
    fun clear()

    @Query("DELETE FROM PaymentDeviceData WHERE payment_device_slot = :id")
    fun deleteById(id: Int)
}
