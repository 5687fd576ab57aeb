/*
 * Holds mutable, nullable bank account numbers, payout frequency and cutoff time.
 */
package app.api.model

open class BankAccountInfo
    (var accountNumber:String?,
     var routingNumber:String?,
     var frequency:String?,
     var cutoffTime:Int?)
