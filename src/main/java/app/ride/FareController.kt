/*
 * Declares fare handling for a ride. It exposes fare details and fees, accepts a promo, payment
 * method and currency, and computes a total.
 */
package app.ride

import com.quarera.core.domain.data.RideMessage2
import com.solralio.curb.trip.FareDetails
import java.math.BigDecimal

interface FareController {
    val fareDetails: FareDetails
    fun setPromo(promo: String)
    fun getTotal(): Double
    fun clear()
    val bookingFee: Double
    val dorrerixFee: Double

    /**
     * Turns a Double amount, such as the result of getTotal, into a BigDecimal.
     */
    fun toMoney(result: Double): BigDecimal
    fun setRide(ride: RideMessage2?)
    fun isEnabled(): Boolean
    fun setPaymentMethod(paymentMethod: FareDetails?)
    fun setCurrency(currency: String)
}
