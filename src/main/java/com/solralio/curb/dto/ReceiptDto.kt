/*
 * Describes one receipt: its driver and vehicle, optional email and phone lists, source,
 * transaction id and start time.
 */
package com.solralio.curb.dto

data class ReceiptDto(
    val driver: ReceiptParamDriver,
    val vehicle: ReceiptParamVehicle,
    val emails: List<ReceiptParamEmail>?,
    val phones: List<ReceiptParamPhone>?,
    val source: String,
    val tranId: String,
    val startTime: String
)
