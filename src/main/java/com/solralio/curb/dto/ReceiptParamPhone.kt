/*
 * Wraps one phone number as an element of a receipt's phones list.
 */
package com.solralio.curb.dto

data class ReceiptParamPhone(val phone: String)
