/*
 * Read-only coordinate pair whose Gson JSON names are lat and long instead of the property names.
 */
package com.quarera.core.domain.data

import com.google.gson.annotations.SerializedName

data class LocationPoint(
    @SerializedName("lat")
    val latitude: Double,
    @SerializedName("long")
    val longitude: Double
) {

    override fun toString(): String {
        return "LocationPoint(" +
                "latitude=$latitude, " +
                "longitude=$longitude)"

    }
}
