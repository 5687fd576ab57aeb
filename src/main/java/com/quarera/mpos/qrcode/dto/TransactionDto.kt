/*
 * Holds one payment request's amounts, tips, currency, creation text, number and optional
 * metadata.
 */
package com.quarera.mpos.qrcode.dto

data class TransactionDto(
    val requestId: String,
    val paymentSdkClientId: String,
    val chargedAmount: Double,
    val tips: Double,
    val currency: String,
    val created: String,
    val number: Int,
    val metadata: Map<String, Any>?
)
