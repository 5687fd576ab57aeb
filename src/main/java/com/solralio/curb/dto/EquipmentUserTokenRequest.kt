/*
 * Request body for DriverApi.createUserToken; type defaults to PAYMENT_SDK_INIT_TOKEN, so a
 * no-argument instance sends that value.
 */
package com.solralio.curb.dto

import com.google.gson.annotations.SerializedName

data class EquipmentUserTokenRequest (
    @SerializedName("type")
    val type: String = "PAYMENT_SDK_INIT_TOKEN"
) {
    override fun toString(): String {
        return "EquipmentUserTokenRequestDto(type=$type)"
    }
}
//EquipmentUserTokenRequestDto(type=PAYMENT_SDK_INIT_TOKEN)
