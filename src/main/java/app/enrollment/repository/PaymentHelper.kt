/*
 * Finds payment methods in a PaymentMethodsDto by their method name and builds labelled
 * cutoff-hour choices. Each lookup scans the list in order and returns the first entry whose name
 * matches case-insensitively. It returns null for a null DTO, a null list or no match.
 * buildCutoffOptions pairs each hour with a localized label, keeping the input order and any
 * duplicates.
 */
package app.enrollment.repository

import app.core2.ServiceLocator
import app.core2.StringIds
import app.api.model.PaymentMethodsDto
import app.api.model.PaymentMethodsDto.PaymentMethod

class PaymentHelper {

    enum class PaymentOption {
        DEBIT_CARD, ACH, UNKNOWN
    }

    companion object {
        fun findAchMethod(paymentMethodsDto: PaymentMethodsDto?): PaymentMethod? {
            if (paymentMethodsDto != null && paymentMethodsDto.paymentMethods != null) {
                for (method in paymentMethodsDto.paymentMethods!!) {
                    // Matches "ACH", "ach" or "Ach"; an entry with a null method name never
                    // matches.
                    if ("ACH".equals(method.method, ignoreCase = true)) {
                        return method
                    }
                }
            }
            return null
        }

        fun findDebitCardMethod(paymentMethodsDto: PaymentMethodsDto?): PaymentMethod? {
            if (paymentMethodsDto != null && paymentMethodsDto.paymentMethods != null) {
                for (method in paymentMethodsDto.paymentMethods!!) {
                    // Matches "debitCard" in any letter case, such as "DEBITCARD".
                    if ("debitCard".equals(method.method, ignoreCase = true)) {
                        return method
                    }
                }
            }
            return null
        }

        // Cutoff hours are 0-23; each is labelled in 12-hour form.
        fun buildCutoffOptions(cutoffTime: MutableList<Int>): MutableList<Pair<String, Int>> {
            val result: MutableList<Pair<String, Int>> = ArrayList()

            for (value in cutoffTime) {
                val cutoff = value
                // Hour 0 is midnight, labelled as 12 in the AM format; 12 is noon and 13 to 23 are
                // 1 to 11 in the PM format.
                if (cutoff == 0) {
                    result.add(Pair(ServiceLocator.context.getString(StringIds.cutoffAmFormat, 12), cutoff))
                } else if (cutoff < 12) {
                    // Any value below 12, a negative one included, is put into the AM label
                    // unchanged.
                    result.add(Pair(ServiceLocator.context.getString(StringIds.cutoffAmFormat, cutoff), cutoff))
                } else {
                    // Worked values: 12 gives 11 % 12 + 1 = 12, 13 gives 1, 23 gives 11; a value
                    // above 23, such as 24, wraps to 12.
                    result.add(
                        Pair(
                            ServiceLocator.context.getString(StringIds.cutoffPmFormat, (cutoff - 1) % 12 + 1),
                            cutoff
                        )
                    )
                }
            }
            return result
        }
    }
}
