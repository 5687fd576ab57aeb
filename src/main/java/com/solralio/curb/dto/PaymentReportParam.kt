/*
 * One named, typed parameter value, with every part kept as a string.
 */
package com.solralio.curb.dto

data class PaymentReportParam(
    val parameterName: String,
    val parameterType: String,
    val parameterValue: String
)
