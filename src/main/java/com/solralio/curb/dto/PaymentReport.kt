/*
 * Describes one payment report: a required receipt date plus nullable amounts and fees;
 * transactionCount is 0 when the constructor omits it.
 */
package com.solralio.curb.dto

import java.util.Date

data class PaymentReport(
    val reportId: String?,
    val receiptDate: Date,
    val total: Double?,
    val groupCompanyName: String?,
    val commission: Double?,
    val tripCommission: Double?,
    val manualPayments: Double?,
    val serviceFee: Double?,
    val referralFee: Double?,
    val achFee: Double?,
    val subTotal: Double?,
    val transactionCount: Int? = 0
) {

}
