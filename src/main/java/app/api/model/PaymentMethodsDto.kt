/*
 * Models payment methods, each with pay frequencies carrying a non-null fee and nullable
 * cutoff-time integers.
 */
package app.api.model

data class PaymentMethodsDto(val paymentMethods: List<PaymentMethod>?) {

    data class PaymentMethod(val details: String?, var method: String?, var payFrequency: List<PayFrequency>?)
    data class PayFrequency(var frequency:String? , var description: String?, var Fee : Double , var cutoffTime: List<Int>?)

}
