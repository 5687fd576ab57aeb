/*
 * Declares fare actions keyed by session id; calculateFare returns the amount as a BigDecimal.
 */
package app.ride

import com.quarera.core.domain.data.LocationPoint
import java.math.BigDecimal

interface FareService {
    fun applyPromo(promo: String)
    fun cancelFare(sessionId: String)
    fun submitPayment(confirmed: Boolean, id: String, location: LocationPoint)
    fun calculateFare(sessionId: String): BigDecimal
}
