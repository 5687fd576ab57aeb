/*
 * Holds one snapshot of a trip: its state, which payment, meter and printer devices are connected,
 * passenger count, selected rate id, money amounts, the rates to choose from, error fields and
 * trip number. equals and hashCode are written by hand over all seventeen constructor properties,
 * so two trips are equal only when every value matches.
 */
package com.solralio.curb.mpos.dto

/**
 * Defaults describe a fresh trip: VACANT, one passenger, rate id 1, zero amounts, an empty rate
 * list and empty error strings. Only passengers, rate and inProgress are var, and TripLiveData
 * changes those on the held instance.
 */
class MposTrip(val state: TripState = TripState.VACANT,
               val paymentDeviceConnected: Boolean = false,
               val meterDeviceConnected: Boolean = false,
               val printerDeviceConnected: Boolean = false,
               var passengers: Int = 1,
               var rate: Int = 1,
               val fare: Double = 0.00,
               val extras: Double = 0.00,
               val total: Double = 0.00,
               val tips: Double = 0.00,
               val tolls: Double = 0.00,
               var inProgress: Boolean = false,
               val rates: MutableList<MeterListItem> = ArrayList(),
               val errorCode: String? = "",
               val errorMessage: String? = "",
               val errorDetail: String? = "",
               val tripNumber: Int = 0) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MposTrip

        if (state != other.state) return false
        if (paymentDeviceConnected != other.paymentDeviceConnected) return false
        if (meterDeviceConnected != other.meterDeviceConnected) return false
        if (printerDeviceConnected != other.printerDeviceConnected) return false
        if (passengers != other.passengers) return false
        if (rate != other.rate) return false
        if (fare != other.fare) return false
        if (extras != other.extras) return false
        if (total != other.total) return false
        if (tips != other.tips) return false
        if (tolls != other.tolls) return false
        if (inProgress != other.inProgress) return false
        // List equality means same size and same order, with each MeterListItem compared by its
        // label, flat and id.
        if (rates != other.rates) return false
        if (errorCode != other.errorCode) return false
        if (errorMessage != other.errorMessage) return false
        if (errorDetail != other.errorDetail) return false
        return tripNumber == other.tripNumber
    }

    /**
     * Folds each field into result by multiplying by 31 and adding that field's hash; Ints add as
     * themselves and a null error string adds 0. Because the var fields feed the hash, changing
     * passengers, rate or inProgress changes the hash of a trip already stored somewhere.
     */
    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + paymentDeviceConnected.hashCode()
        result = 31 * result + meterDeviceConnected.hashCode()
        result = 31 * result + printerDeviceConnected.hashCode()
        result = 31 * result + passengers
        result = 31 * result + rate
        result = 31 * result + fare.hashCode()
        result = 31 * result + extras.hashCode()
        result = 31 * result + total.hashCode()
        result = 31 * result + tips.hashCode()
        result = 31 * result + tolls.hashCode()
        result = 31 * result + inProgress.hashCode()
        result = 31 * result + rates.hashCode()
        result = 31 * result + (errorCode?.hashCode() ?: 0)
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        result = 31 * result + (errorDetail?.hashCode() ?: 0)
        result = 31 * result + tripNumber
        return result
    }

    /**
     * TripLiveData's debug log prints this string on every post.
     */
    override fun toString(): String {
        return "MposTrip(state=$state, paymentDeviceConnected=$paymentDeviceConnected, meterDeviceConnected=$meterDeviceConnected" +
                ", printerDeviceConnected=$printerDeviceConnected, passengers=$passengers, rate=$rate, fare=$fare, extras=" +
                "$extras, total=$total, tips=$tips, tolls=$tolls, inProgress=$inProgress, rates=$rates" +
                ", errorCode=$errorCode, errorMessage=$errorMessage)"
    }
}
