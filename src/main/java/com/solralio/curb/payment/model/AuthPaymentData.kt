/*
 * Holds one trip's payment amounts, times, meter rate, distance, passenger count and start/end GPS
 * points, and derives the total to charge. It also writes itself to an Android Parcel and rebuilds
 * itself from one. The writer and the CREATOR must handle the fields in the same order. A nullable
 * value is stored as an int presence flag, followed by the double only when the value is present.
 * Gps points are written inline in this format. AmountBreakdown is a separate parcelable
 * name/value pair.
 */
package com.solralio.curb.payment.model

import android.os.Parcel
import android.os.Parcelable

data class AuthPaymentData(
    var fare: Double = 0.0,
    var extras: Double = 0.0,
    var tips: Double = 0.0,
    var tolls: Double = 0.0,
    var startTime: String = "",
    var endTime: String = "",
    var meterRate: String = "",
    var tripDistance: Double = 0.0,
    var passengerCount: String = "",
    var gpsStart: Gps = Gps(0.0, 0.0),
    var gpsEnd: Gps = Gps(0.0, 0.0),
    var chargedTotalAmount: Double? = null
) : PaymentData {

    /**
     * Example: fare 10 + extras 1 + tolls 2 gives 13.
     */
    val amountWithoutTips: Double
        get() = fare + extras + tolls

    /**
     * A non-null charged amount overrides the computed sum, even 0.0. Otherwise, with tips 2, the
     * total is 13 + 2 = 15.
     */
    val total: Double
        get() = chargedTotalAmount ?: (amountWithoutTips + tips)

    override fun describeContents(): Int = 0

    /**
     * This order must match createFromParcel exactly. Moving or adding a field on one side only
     * shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(fare)
        parcel.writeDouble(extras)
        parcel.writeDouble(tips)
        parcel.writeDouble(tolls)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeString(meterRate)
        parcel.writeDouble(tripDistance)
        parcel.writeString(passengerCount)
        // Gps is written inline, without a class name, so the reader calls Gps.CREATOR directly.
        gpsStart.writeToParcel(parcel, 0)
        gpsEnd.writeToParcel(parcel, 0)
        // Writes flag 1 and the value, or flag 0 alone. The reader treats any nonzero flag as
        // present.
        chargedTotalAmount?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
    }

    data class Gps(var latitude: Double?, var longitude: Double?): Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Each coordinate has its own flag, so a null latitude does not shift where longitude
            // is read.
            latitude?.let {
                parcel.writeInt(1)
                parcel.writeDouble(it)
            } ?: parcel.writeInt(0)

            longitude?.let {
                parcel.writeInt(1)
                parcel.writeDouble(it)
            } ?: parcel.writeInt(0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Gps> {
                override fun createFromParcel(parcel: Parcel): Gps {
                    // Named arguments are evaluated in written order, so latitude's flag and value
                    // are read before longitude's.
                    return Gps(
                        latitude = if (parcel.readInt() != 0) parcel.readDouble() else null,
                        longitude = if (parcel.readInt() != 0) parcel.readDouble() else null
                    )
                }

                override fun newArray(size: Int): Array<Gps?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    data class AmountBreakdown(
        val name: String,
        val value: Double,
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeDouble(value)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AmountBreakdown> {
                // Reads the name, then the value, in the order writeToParcel wrote them.
                override fun createFromParcel(parcel: Parcel): AmountBreakdown {
                    return AmountBreakdown(
                        name = parcel.readString()!!,
                        value = parcel.readDouble()
                    )
                }

                override fun newArray(size: Int): Array<AmountBreakdown?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * A companion object named CREATOR gives Android the static CREATOR field it looks up.
     */
    companion object CREATOR : Parcelable.Creator<AuthPaymentData> {
        override fun createFromParcel(parcel: Parcel): AuthPaymentData = AuthPaymentData(
            fare = parcel.readDouble(),
            extras = parcel.readDouble(),
            tips = parcel.readDouble(),
            tolls = parcel.readDouble(),
            startTime = parcel.readString()!!,
            endTime = parcel.readString()!!,
            meterRate = parcel.readString()!!,
            tripDistance = parcel.readDouble(),
            passengerCount = parcel.readString()!!,
            gpsStart = Gps.CREATOR.createFromParcel(parcel),
            gpsEnd = Gps.CREATOR.createFromParcel(parcel),
            chargedTotalAmount = if (parcel.readInt() != 0) parcel.readDouble() else null
        )
        override fun newArray(size: Int): Array<AuthPaymentData?> = arrayOfNulls(size)
    }
}
