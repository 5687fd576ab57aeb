/*
 * Settings CurbPay.setup stores: target environment, eFleet API credentials, transaction and
 * initialization backend URLs, and a debug flag.
 */
package com.quarera.mpos.payment.api.config

import com.quarera.mpos.payment.api.Environment

data class EnvironmentConfig(
    val environment: Environment,
    val efleetApiKey: String,
    val efleetApiToken: String,
    val transactionBackendUrl: String,
    val initializationBackendUrl: String,
    val debuggable: Boolean,
)
