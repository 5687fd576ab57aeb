/*
 * Pairs a report label and type id with a stepApi list whose elements may be of any type.
 */
package com.solralio.curb.dto

data class ReportType(
    val reportLabel :String,
    val reportTypeId:String,
    val stepApi     :List<Any>
)
