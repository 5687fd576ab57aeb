/*
 * Holds one address as Gson reads it from JSON, with the postal_code and service_group keys
 * renamed; every field is nullable and mutable.
 */
package com.solralio.curb.dto

import com.google.gson.annotations.SerializedName

data class Address(
    var line1: String?,
    var city: String?,
    var state: String?,
    @SerializedName("postal_code")
    var postalCode: String?,
    var latitude: Double?,
    var longitude: Double?,
    @SerializedName("service_group")
    var serviceGroup: String?
)
