/*
 * Contract for sending a receipt to an email address or phone number.
 */
package com.solralio.curb.paymentlib

interface EReceiptController {
    fun sendReceipt(id: String, email: String?, phone: String?)
}
