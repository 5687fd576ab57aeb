/*
 * Card street hail trip log details, with a required card number and authorization.
 */
package com.quarera.core.domain.data

data class CreditStreetHailTripLogDetails(var cardNumber: String, var authorization: String) : SealedContainer()
