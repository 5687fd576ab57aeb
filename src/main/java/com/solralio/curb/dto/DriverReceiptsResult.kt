/*
 * Wraps the GetDriverReceiptsResult key that fetchReceipts returns; result stays null when that
 * key is absent.
 */
package com.solralio.curb.dto

import com.google.gson.annotations.SerializedName

data class DriverReceiptsResult (
    @SerializedName("GetDriverReceiptsResult")
    val result: PaymentReportsResult? = null
) {
    override fun toString(): String {
        return "DriverReceiptsResultDto(result=$result)"
    }
}
