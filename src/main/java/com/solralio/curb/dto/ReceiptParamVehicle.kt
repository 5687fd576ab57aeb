/*
 * Identifies the vehicle on a receipt by its plate together with an imsi string.
 */
package com.solralio.curb.dto

data class ReceiptParamVehicle(val plate: String, val imsi: String)
