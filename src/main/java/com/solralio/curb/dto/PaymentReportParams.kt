/*
 * Wraps a nullable list of report parameters that stays null until it is assigned.
 */
package com.solralio.curb.dto

data class PaymentReportParams(
    var reportParameters : List<PaymentReportParam>? = null
)
