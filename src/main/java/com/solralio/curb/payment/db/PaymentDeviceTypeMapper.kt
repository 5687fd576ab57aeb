/*
 * Converts a device type to its code string for storage, and converts a code back by searching
 * allTypes.
 */
package com.solralio.curb.payment.db

import androidx.room.TypeConverter
import com.solralio.curb.payment.device.PaymentDeviceType

/**
 * Stores a device type by its code.
 */
class PaymentDeviceTypeMapper {

    @TypeConverter
    fun toId(paymentDeviceType: PaymentDeviceType<*>): String {
        return paymentDeviceType.code
    }

    /**
     * Returns null for a code that matches no entry. Otherwise it returns the shared instance held
     * in allTypes, not a new object.
     */
    @TypeConverter
    fun findTypeById(id: String): PaymentDeviceType<*>? {
        return PaymentDeviceType.allTypes.firstOrNull { it.code == id }
    }
}
