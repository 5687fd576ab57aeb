/*
 * Identifies the driver of a receipt by a single string id.
 */
package com.solralio.curb.dto

data class ReceiptParamDriver(val id: String)
