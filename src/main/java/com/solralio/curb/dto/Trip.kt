/*
 * Pairs a nullable integer id with a nullable type string.
 */
package com.solralio.curb.dto

data class Trip (
    var id:Int?,
    var type:String?
)
