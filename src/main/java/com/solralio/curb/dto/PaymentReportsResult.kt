/*
 * Result of a report query: receipts are read by Gson from the JSON key driverReceipts, alongside
 * an optional count.
 */
package com.solralio.curb.dto

import com.google.gson.annotations.SerializedName

data class PaymentReportsResult(
    @SerializedName("driverReceipts")
    val receipts    : List<PaymentReport>? = null,
    val count       : Int? = null
)
