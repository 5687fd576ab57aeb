/*
 * Response of createUserToken carrying the payment SDK init token; toString includes the token
 * text itself.
 */
package com.solralio.curb.dto

import com.google.gson.annotations.SerializedName

data class EquipmentUserTokenResponse (
    @SerializedName("paymentSdkInitToken")
    val paymentSdkInitToken: String,
) {
    override fun toString(): String {
        return "EquipmentUserTokenResponseDto(paymentSdkInitToken=$paymentSdkInitToken)"
    }
}
