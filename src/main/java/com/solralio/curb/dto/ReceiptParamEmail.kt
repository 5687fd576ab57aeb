/*
 * Wraps one email address as an element of a receipt's emails list.
 */
package com.solralio.curb.dto

data class ReceiptParamEmail(val email: String)
