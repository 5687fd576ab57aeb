/*
 * Stores payment device records by slot id, along with the selected device id. Reads, saves and
 * removals suspend, while clearing and closing do not.
 */
package com.solralio.curb.paymentlib

import com.solralio.curb.payment.device.PaymentDeviceData

interface PaymentDeviceStorage {
    suspend fun getDevice(slotId: Int): PaymentDeviceData?
    suspend fun getCurrentDevice(): PaymentDeviceData
    suspend fun getAllDevices(): List<PaymentDeviceData>
    fun clear2()
    fun deleteAll()

    fun saveSelectedPaymentDeviceId(id: Int)
    suspend fun saveDevice(paymentDeviceData: PaymentDeviceData): Long
    suspend fun removeDevice(slotId: Int)
    fun close()
}
