/*
 * Holds a status code that Gson reads from the JSON key status_code.
 */
package com.solralio.curb.dto

import com.google.gson.annotations.SerializedName

data class Status(
    @SerializedName("status_code")
    var statusCode:String?
)
