package com.quarera.mpos.payment.api.domain.dto

/**
 * eFleet API key and token, sent as the APIKey and Token headers.
 */
data class ApiDto(val apiKey: String, val apiToken: String)
