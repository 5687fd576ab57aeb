/*
 * Holds the record of a card payment, including its voidable flag and refundable amount, and
 * carries it between Android components as a Parcelable. writeToParcel writes each field in a
 * fixed order and CREATOR.createFromParcel reads them back in that same order, so the two must
 * change together. The boolean travels as an int and the date as a Serializable.
 */
package com.solralio.curb.payment.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class VoidPaymentData(
    val amount: Double,
    val actionCode: Int,
    val transactionKey: String,
    val stan: String,
    val authCode: String,
    val applicationId: String,
    val status: Int,
    val operation: String,
    val card: String,
    val cardType: String,
    val date: Date,
    val currency: String,
    val voidable: Boolean,
    val refundableAmount: Double
) : PaymentData {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoidPaymentData> = object : Parcelable.Creator<VoidPaymentData> {
            // Reads fields by position, so a reordered write misreads every later field, and any
            // string that comes back null throws at its non-null assertion.
            override fun createFromParcel(parcel: Parcel): VoidPaymentData = VoidPaymentData(
                amount = parcel.readDouble(),
                actionCode = parcel.readInt(),
                transactionKey = parcel.readString()!!,
                stan = parcel.readString()!!,
                authCode = parcel.readString()!!,
                applicationId = parcel.readString()!!,
                status = parcel.readInt(),
                operation = parcel.readString()!!,
                card = parcel.readString()!!,
                cardType = parcel.readString()!!,
                date = parcel.readSerializable() as Date,
                currency = parcel.readString()!!,
                voidable = parcel.readInt() != 0,
                refundableAmount = parcel.readDouble()
            )

            override fun newArray(size: Int): Array<VoidPaymentData?> = arrayOfNulls(size)
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(amount)
        parcel.writeInt(actionCode)
        parcel.writeString(transactionKey)
        parcel.writeString(stan)
        parcel.writeString(authCode)
        parcel.writeString(applicationId)
        parcel.writeInt(status)
        parcel.writeString(operation)
        parcel.writeString(card)
        parcel.writeString(cardType)
        parcel.writeSerializable(date)
        parcel.writeString(currency)
        parcel.writeInt(if (voidable) 1 else 0)
        parcel.writeDouble(refundableAmount)
    }
}
