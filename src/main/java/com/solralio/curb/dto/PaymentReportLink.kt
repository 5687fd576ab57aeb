/*
 * Response of both reportLink endpoints, holding a non-null link string.
 */
package com.solralio.curb.dto

data class PaymentReportLink(val reportLink: String) {

}
