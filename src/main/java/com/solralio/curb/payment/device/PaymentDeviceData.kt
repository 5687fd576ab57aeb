/*
 * Room entity that stores one terminal id and device type per slot. The type column holds the
 * type's code through the database's type converter.
 */
package com.solralio.curb.payment.device

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class PaymentDeviceData(
    @ColumnInfo(name = "payment_device_id")
    val terminalId: String?,
    @ColumnInfo(name = "payment_device_type")
    val paymentDeviceType: PaymentDeviceType<*>
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it; it defaults to 0
     * unless set before insert.
     */
    @PrimaryKey
    @ColumnInfo(name = "payment_device_slot")
    var slot: Int = 0
    /**
     * Leaves slot out, matching the data-class properties only.
     */
    override fun toString(): String {
        return "PaymentDeviceData(terminalId=$terminalId, paymentDeviceType=$paymentDeviceType)"
    }
}
